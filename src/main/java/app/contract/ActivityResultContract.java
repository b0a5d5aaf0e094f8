/*
 * Abstract base for contracts that turn an input into an Intent and turn an activity result back
 * into an output. Subclasses supply createIntent and parseResult, and makeOptions returns no
 * options unless overridden. A kind code fixed at construction, 6 by default, controls toString:
 * kind 5 prints getValue(), and any other kind uses Object.toString. start and stop satisfy
 * Startable and do nothing.
 */
package app.contract;

import android.content.Intent;

import androidx.activity.m_2;

import com.google.android.gms.internal.ads.YJ;
import com.google.android.gms.internal.ads.cB;
import com.google.android.gms.internal.ads.gB;

import control.Startable;

import options.LaunchOptions;

public abstract class ActivityResultContract implements Startable {
    public final int kind;

    public static cB wrap(gB interpreter) {
        return new cB(interpreter);
    }

    public static YJ createLogger(final Class<?> t) {
        // The second YJ argument is 0 when the java.vm.name property equals "Dalvik", ignoring
        // case, and 1 otherwise.
        return System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik") ? new YJ(t.getSimpleName(), 0) : new YJ(t.getSimpleName(), 1);
    }

    public ActivityResultContract() {
        kind = 6;
    }

    public ActivityResultContract(final int i) {
        kind = i;
    }

    public abstract void writeBytes(byte[] b, int offset, int length);

    public abstract Object getValue();

    public abstract Intent createIntent(m_2 context, Object obj);

    public LaunchOptions makeOptions(m_2 context, Object obj) {
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public String toString() {
        switch (kind) {
            case 5:
                return getValue().toString();
            default:
                return super.toString();
        }
    }
}
