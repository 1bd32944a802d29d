/*
 * Runs as a coroutine body that lists the device's installed packages as AppInfo entries. create
 * copies the context and kind into a fresh instance bound to the given continuation. invoke builds
 * that instance and runs invokeSuspend with Unit. Only kind 0 is handled; every other kind throws.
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

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The in-build piece of unnamed.InstalledAppsCollector: classId 0 lists installed apps. The other
 * kind stands in src/unbuilt/java/unnamed/InstalledAppsCollector.java (see README).
 */
public final class InstalledAppsCollector extends SuspendLambda2 implements Function2<Object, Object, Object> {
    /**
     * Chooses the branch taken in create, invoke and invokeSuspend; any value other than 0 throws
     * UnsupportedOperationException.
     */
    public final byte classId;
    public final Context $context;

    public InstalledAppsCollector(Context context, Continuation continuation, byte b) {
        super(2, continuation);
        this.classId = b;
        this.$context = context;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.classId) {
            case 0:
                return new InstalledAppsCollector(this.$context, continuation, (byte) 0);
            default:
                throw new UnsupportedOperationException("InstalledAppsCollector kind " + this.classId);
        }
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // The first argument is the coroutine scope and the second is the continuation.
                return ((InstalledAppsCollector) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                throw new UnsupportedOperationException("InstalledAppsCollector kind " + this.classId);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                // A failure result passed in is rethrown before any work starts.
                ResultKt.throwOnFailure(obj);
                PackageManager packageManager = this.$context.getPackageManager();
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(4096);
                ArrayList arrayList = new ArrayList();
                for (PackageInfo packageInfo : installedPackages) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Packages without application info are skipped.
                    if (applicationInfo != null) {
                        // The label is loaded through the package manager. Flag bit 1
                        // (ApplicationInfo.FLAG_SYSTEM) sets the third field, and a null package
                        // name throws.
                        arrayList.add(new AppInfo(applicationInfo.loadLabel(packageManager).toString(), Objects.requireNonNull(packageInfo.packageName), (applicationInfo.flags & 1) > 0, 0));
                    }
                }
                return arrayList;
            default:
                // The other kind stands in src/unbuilt/java/unnamed/InstalledAppsCollector.java.
                throw new UnsupportedOperationException("InstalledAppsCollector kind " + this.classId);
        }
    }
}
