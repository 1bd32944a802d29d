/*
 * Runs as a two-argument coroutine lambda whose behaviour is chosen by classId, and in this code
 * every path takes the default branch. invoke builds a fresh instance through create and then runs
 * invokeSuspend with Unit. invokeSuspend checks the resume value and then returns the string
 * stored under proxy_package_name, read with the captured Context. The result is returned directly
 * from a single step, with no suspension point in between.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvetec.ang.dto.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * classId 0 lists installed apps (in the build: src/main/java/unnamed/InstalledAppsCollector.java).
 * Any other value reads the stored proxy package name string.
 */
public final class InstalledAppsCollector extends SuspendLambda2 implements Function2 {
    public final byte classId;
    public final Context $context;

    public InstalledAppsCollector(Context context, Continuation continuation, byte b) {
        // The 2 is the lambda's arity, matching the two parameters of invoke.
        super(2, continuation);
        this.classId = b;
        this.$context = context;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.classId) {
            default:
                // Every copy made here carries classId 1, whatever the current value is, so it
                // runs the default branch.
                return new InstalledAppsCollector(this.$context, continuation, (byte) 1);
        }
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            default:
                // obj2 is the continuation and obj the scope; create takes the scope but never
                // reads it.
                return ((InstalledAppsCollector) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        InstalledAppsCollector installedAppsCollector;
        switch (this.classId) {
            default:
                // A failed resume value is rethrown here, so the read below runs only after a
                // successful resume.
                ResultUtils.throwOnFailure(obj);
                ClipboardWriterSink clipboardWriterSink = ClipboardWriter.INSTANCE;
                installedAppsCollector = this;
                return ClipboardWriter.getString(installedAppsCollector.$context, "proxy_package_name");
        }
    }
}
