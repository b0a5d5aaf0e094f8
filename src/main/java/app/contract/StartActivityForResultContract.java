/*
 * Contract that passes its input straight through as the Intent to launch and wraps the returned
 * code and data in an ActivityResult. getValue and writeBytes throw AbstractMethodError, so
 * toString also throws when this contract is built with kind 5.
 */
package app.contract;

import android.content.Intent;

import androidx.activity.m_2;
import androidx.activity.result.ActivityResult;

public final class StartActivityForResultContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(m_2 context, Object intent) {
        return (Intent) intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    // not supported by this contract
    @Override
    public Object getValue() {
        throw new AbstractMethodError();
    }

    // not supported by this contract
    @Override
    public void writeBytes(byte[] b, int offset, int length) {
        throw new AbstractMethodError();
    }

    public StartActivityForResultContract(int kind) {
        super(kind);
    }
}
