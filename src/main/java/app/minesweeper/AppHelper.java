/*
 * Holds the app's context-bound helpers: building a component object graph, starting a feedback
 * email, showing the rate and quit dialogs, reading package data, and telling whether a binder
 * caller is an instant app. Dialog buttons go through RateDialogClickListener with action codes 0
 * to 3, and those codes call back into this object's context and sendFeedbackEmail. Every method
 * reads context, so it must be set first.
 */
package app.minesweeper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gms.internal.ads.se;
import com.google.android.gms.internal.measurement.R1_2;
import com.zenvovex.minesweeper.R;

public final class AppHelper {

    /**
     * Also read by RateDialogClickListener to start activities and open shared preferences.
     */
    public Context context;


    public AppHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a new component on each call and sets w, x, y, z, A and B in that order, because
     * later pieces read earlier fields: y and the uploader both take x. Values for w, y, A and B
     * pass through L0.a_2.a, while x and z are stored as built.
     */
    public J0.j_2 buildComponent() {
        Context applicationContext = this.context;
        // A null context, as the no-argument constructor leaves it, stops the build here.
        if (applicationContext == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        } else {
            J0.j_2 component = new J0.j_2();
            component.w = L0.a_2.a(J0.m_2.a);
            L0.c_2 contextModule = new L0.c_2(applicationContext);
            component.x = contextModule;
            F2.e_2 io = R0.b_2.a;
            R2.b_2 computation = R0.b_2.b;
            K0.e_2 contextFactory = new K0.e_2(contextModule, io, computation, 0);
            component.y = L0.a_2.a(new R1_2(contextModule, 17, contextFactory));
            L0.c_2 contextModule2 = component.x;
            R2.b_2 mainThreadWorker = P0.e_2.a;
            F2.e_2 computation2 = P0.e_2.b;
            component.z = new K0.e_2(contextModule2, mainThreadWorker, computation2, 1);
            k3.a_2 gson = L0.a_2.a(new a3.c_2(16, contextModule2));
            R2.b_2 headerRequestFactory = P0.e_2.c;
            K0.e_2 apiRequestFactory = component.z;
            k3.a_2 eventStore = L0.a_2.a(new J0.s_2(io, computation, headerRequestFactory, apiRequestFactory, gson, 2));
            component.A = eventStore;
            m2.c_2 debounceTime = new m2.c_2(15, io);
            L0.c_2 session = component.x;
            N0.e_2 scheduler = new N0.e_2(session, eventStore, debounceTime, computation, 0);
            k3.a_2 backends = component.w;
            k3.a_2 registry = component.y;
            // The one eventStore instance fills two slots here and three uploader fields below, so
            // all of them share it.
            J0.s_2 workScheduler = new J0.s_2(backends, registry, scheduler, eventStore, eventStore, 1);
            se uploader = new se();
            uploader.w = session;
            uploader.x = registry;
            uploader.y = eventStore;
            uploader.z = scheduler;
            uploader.A = backends;
            uploader.B = eventStore;
            uploader.C = io;
            uploader.D = computation;
            uploader.E = eventStore;
            N0.e_2 initializer = new N0.e_2(backends, eventStore, scheduler, eventStore, 1);
            // Set last, since it takes the workScheduler, uploader and initializer built above.
            component.B = L0.a_2.a(new J0.s_2(io, computation, workScheduler, uploader, initializer, 0));
            return component;
        }
    }

    /**
     * Opens a chooser for a mailto intent to the developer address. The subject is "<app name>
     * Feedback", and the body lists API level, release, manufacturer, model and version code
     * before the feedback prompt.
     */
    public void sendFeedbackEmail() {
        Intent email = new Intent("android.intent.action.SENDTO");
        email.setType("text/email");
        email.setData(Uri.parse("mailto:"));
        email.putExtra("android.intent.extra.EMAIL", new String[]{context.getString(R.string.app_developer_email)});
        email.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name) + " Feedback");
        String versionCode;
        try {
            // If the app's own package is not found, the body shows XX as the version code.
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "XX";
        }
        email.putExtra("android.intent.extra.TEXT", "Android API Level: " + Build.VERSION.SDK_INT
                + "\nAndroid Version Release: " + Build.VERSION.RELEASE
                + "\nManufacturer: " + Build.MANUFACTURER
                + "\nModel: " + Build.MODEL + "\nVersion Code: " + versionCode
                + "\n\n" + context.getString(R.string.app_feedback_text) + " ");
        try {
            // When resolveActivity finds nothing, the toast is shown.
            ComponentName componentEmail = email.resolveActivity(context.getPackageManager());
            // Resolving only to the platform fallback activity counts as no mail app, so it also
            // shows the toast.
            ComponentName componentFallback = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
            if (componentEmail != null
                    && !componentEmail.equals(componentFallback)) {
                context.startActivity(Intent.createChooser(email, context.getString(R.string.app_send_email_chooser)));
            } else {
                Toast.makeText(context, context.getString(R.string.app_error_missing_email_client),
                        Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.app_error_missing_email_client),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The positive button (action 3) opens the store page from R.string.app_play_store_uri without
     * recording a rating. The negative button (action 2) starts the feedback email.
     */
    public void showRateDialog() {
        AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialog);
        rateDialogBuilder.setMessage(context.getResources().getString(R.string.rate_dialog_negative_answer_response)).setIcon(R.mipmap.app_icon)
                .setTitle(context.getResources().getString(R.string.app_name_title_bar))
                .setPositiveButton(context.getResources().getString(R.string.dialog_disagree), new RateDialogClickListener(this, 3))
                .setNegativeButton(context.getResources().getString(R.string.dialog_opinion), new RateDialogClickListener(this, 2));
        rateDialogBuilder.show();
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager.getApplicationInfo. An
     * unknown package throws NameNotFoundException.
     */
    public ApplicationInfo getAppInfo(int nilFlags, String appName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(appName, nilFlags);
    }

    /**
     * Uses the same argument order as getAppInfo.
     */
    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Binder.getCallingUid equals this process's uid for calls from within the app and for calls
     * outside any binder transaction, and that case goes to B1.a_2.i. For other callers, the
     * package name for the uid is checked only when N3.c_2.q() is true. A null name or a false q()
     * gives false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return B1.a_2.i(context);
        }
        if (N3.c_2.q()) {
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            return packageName != null && context.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }

    /**
     * The positive button (action 1) opens the store page and records appHasBeenRated. The
     * negative button (action 0) does nothing, so the dialog just closes.
     */
    public void showQuitDialog() {
        AlertDialog.Builder quitDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialog);
        quitDialogBuilder.setMessage(context.getResources().getString(R.string.quit_dialog_message)).setIcon(R.mipmap.app_icon)
                .setTitle(context.getResources().getString(R.string.app_name_title_bar))
                .setPositiveButton(context.getResources().getString(R.string.dialog_quit), new RateDialogClickListener(this, 1))
                .setNegativeButton(context.getResources().getString(R.string.dialog_no_quit), new RateDialogClickListener(this, 0));
        quitDialogBuilder.show();
    }

    /**
     * Leaves context null, so it must be assigned before any method is called.
     */
    public AppHelper() {
    }
}
