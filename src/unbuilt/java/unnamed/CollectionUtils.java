/*
 * Collects static helpers shared across the app: Compose cards, buttons, dialogs and fields
 * written directly against the composer, and reflection routines that canonicalize, compare and
 * resolve generic Types. It also holds the baseline-profile install, font-family XML parsing, QR
 * grid sampling and small list, JSON and context utilities. Each composable follows one shape: it
 * builds a dirty mask from its arguments, runs its body or calls U(), and then assigns a restart
 * object holding its arguments to scope.d when composer.t() is non-null. resolveTypeArgument
 * chains getGenericSupertype and resolveTypeVariable. installBaselineProfile and
 * writeProfileTimestamp share the PROFILE_TIMESTAMP file, so an unchanged install is skipped.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.hardblockvpn.android.R;
import com.belvetec.ang.dto.CertSha256Request;
import com.belvetec.ang.dto.CertSha256Result;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.ui.main.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import kotlin.text.StringsKt;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Subclasses supply the output name and the write step that writeValue uses. Everything else is
 * static and shared across the process, including the notification state below.
 */
public abstract class CollectionUtils {
    /**
     * Like every static field below, this is created once when the class loads and is shared by
     * all callers in the process.
     */
    public static final v1 defaults = new v1((byte) 0);
    public static final ComposerLambda titleContent;
    public static final ComposerLambda subtitleContent;
    public static final ComposerLambda pingContent;
    public static final ComposerLambda copyContent;
    public static final ComposerLambda headerContent;
    public static final ComposerLambda footerContent;
    public static final ComposerLambda buttonContent;
    public static final ComposerLambda iconContent;
    public static final EmptyCache defaultAdapter;
    public static final Type[] emptyTypeArray;
    public static final kf sortComparator;
    public static final sp2 qrEncoder;
    public static final DispatcherHolder tagLambda;

    /**
     * This file in filesDir holds packageInfo.lastUpdateTime from the last successful install.
     */
    private static final String PROFILE_TIMESTAMP =
            "profileinstaller_profileWrittenFor_lastUpdateTime.dat";

    static {
        // Each ComposerLambda pairs a fixed int key and false with a small lambda object chosen by
        // its byte tag. Built once here, the same instances are handed out on every use instead of
        // being created per call.
        titleContent = new ComposerLambda(1536219650, false, new lg0((byte) 20));
        subtitleContent = new ComposerLambda(-561734355, false, new lg0((byte) 21));
        pingContent = new ComposerLambda(-17282966, false, new kg0((byte) 10));
        copyContent = new ComposerLambda(-92135743, false, new kg0((byte) 11));
        headerContent = new ComposerLambda(225354675, false, new kg0((byte) 12));
        footerContent = new ComposerLambda(826333086, false, new kg0((byte) 13));
        buttonContent = new ComposerLambda(-750801131, false, new kg0((byte) 14));
        iconContent = new ComposerLambda(-1759434350, false, new og0((byte) 17));
        defaultAdapter = new EmptyCache();
        // resolveTypeVariable uses this zero-length array as the lower bounds when it rebuilds an
        // upper-bounded wildcard, so no new empty array is allocated each time.
        emptyTypeArray = new Type[0];
        // visibleItems sorts its result with this comparator, so a change here reorders every
        // visible-items list.
        sortComparator = new kf((byte) 5);
        qrEncoder = new sp2((byte) 16);
        tagLambda = new DispatcherHolder((byte) 23);
    }

    /**
     * Builds an xz1 from source and passes it to modifier.P. withNode and withCallback follow the
     * same pattern with o33 and ek0.
     */
    public static final oq2 withInteraction(oq2 modifier, z05 source) {
        return modifier.P(new xz1(source));
    }

    /**
     * Parameterized, generic-array and wildcard types are rebuilt as rl1, ql1 and sl1. Array
     * classes become ql1 over their canonicalized component, e.g. String[][] becomes
     * ql1(ql1(String.class)). Plain classes and type variables come back unchanged.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class c = (Class) type;
            if (c.isArray()) {
                // Nested arrays recurse one level per call. int[][] gives ql1(ql1(int.class)),
                // because the innermost component int.class is not an array and comes back as is.
                return new ql1(canonicalize(c.getComponentType()));
            }
            return c;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            // Owner, raw type and arguments are passed on without being canonicalized themselves.
            // The (Class) cast throws ClassCastException for a ParameterizedType whose raw type is
            // not a Class.
            return new rl1(parameterized.getOwnerType(), (Class) parameterized.getRawType(),
                    parameterized.getActualTypeArguments());
        }
        if (type instanceof GenericArrayType) {
            GenericArrayType arrayType = (GenericArrayType) type;
            return new ql1(arrayType.getGenericComponentType());
        }
        if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            return new sl1(wildcard.getUpperBounds(), wildcard.getLowerBounds());
        }
        // Type variables and any other Type implementation come back as the very same object, not
        // a copy.
        return type;
    }

    // Copies the embedded baseline profile into the ART profile directory and reports each step to the callback.
    public static void installBaselineProfile(Context context, Executor executor,
            td3 resultCb, boolean loadFromEmbeddedProfile) {
        // Result codes reported here: 1 written, 2 already current, 3 no version for this SDK, 4
        // target not writable, 5 transcode refused, 6 file not found, 7 I/O error, 8 bad data, 9
        // metadata asset missing.
        Context appContext = context.getApplicationContext();
        // Package name, application info and assets all come from the application context.
        // codePath keeps only the last path element of sourceDir, so ut0 sees a file name rather
        // than a full path.
        String packageName = appContext.getPackageName();
        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
        AssetManager assetManager = appContext.getAssets();
        String codePath = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;
        try {
            // If the app's own package cannot be found, code 7 is reported and the install stops.
            // As with every early exit that reports a code below, xd3.c then receives false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            resultCb.p(7, e);
            xd3.c(context, false);
            return;
        }

        // filesDir is resolved once because both the timestamp check here and
        // writeProfileTimestamp at the end use it.
        File filesDir = context.getFilesDir();
        // A readable timestamp equal to packageInfo.lastUpdateTime means this install of the app
        // already got its profile, so nothing is rewritten. A read failure or a mismatch counts as
        // out of date. loadFromEmbeddedProfile skips this check entirely.
        if (!loadFromEmbeddedProfile) {
            File file = new File(filesDir, PROFILE_TIMESTAMP);
            boolean noProfileNeedsToBeInstalled = false;
            if (file.exists()) {
                try (DataInputStream is = new DataInputStream(new FileInputStream(file))) {
                    // readLong needs exactly 8 bytes. An empty or shorter file raises
                    // EOFException, which is an IOException, so it counts as out of date and the
                    // profile is installed again.
                    long timestamp = is.readLong();
                    noProfileNeedsToBeInstalled = timestamp == packageInfo.lastUpdateTime;
                } catch (IOException e) {
                    noProfileNeedsToBeInstalled = false;
                }
                if (noProfileNeedsToBeInstalled) {
                    // Code 2 is reported only when the stored and current timestamps match.
                    resultCb.p(2, null);
                }
            }

            if (noProfileNeedsToBeInstalled) {
                // Only the skip and start paths log. Every other outcome reaches the caller
                // through a numeric code.
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                xd3.c(context, false);
                return;
            }
        }

        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        // profileMagic is used twice: to check the first 4 bytes of the asset, and as the first
        // bytes of the transcoded output.
        byte[] profileMagic = h4.l;
        // The target is primary.prof under /data/misc/profiles/cur/0/<packageName>.
        File desiredProfile =
                new File(
                        new File("/data/misc/profiles/cur/0", packageName),
                        "primary.prof");

        // ut0 receives assets, executor, callback, code path and target file. Its fields a, d, e,
        // f, g and h then carry state from one step to the next, so the steps below must run in
        // the order written.
        ut0 profileWriter = new ut0(assetManager, executor, resultCb, codePath, desiredProfile);
        byte[] desiredVersion = (byte[]) profileWriter.d;
        // profileWriter.d holds the version bytes that the transcode step writes after the magic,
        // and that the metadata merge receives. When it is null no format applies to this SDK, so
        // the SDK level is reported with code 3.
        if (desiredVersion == null) {
            profileWriter.c(3, Build.VERSION.SDK_INT);
            xd3.c(context, false);
            return;
        }
        // The target must already be writable or be creatable here. Otherwise code 4 is reported
        // and no asset is read.
        if (desiredProfile.exists()) {
            if (!desiredProfile.canWrite()) {
                // No asset has been read yet, so returning here leaves the existing target exactly
                // as it was.
                profileWriter.c(4, null);
                xd3.c(context, false);
                return;
            }
        } else {
            try {
                // createNewFile returns false when the file already exists, for example if it
                // appeared after the exists check. That case is treated the same as an unwritable
                // target.
                if (!desiredProfile.createNewFile()) {
                    profileWriter.c(4, null);
                    xd3.c(context, false);
                    return;
                }
            } catch (IOException e) {
                profileWriter.c(4, null);
                xd3.c(context, false);
                return;
            }
        }
        // This flag is set only after the target passed the checks above. The transcode and write
        // steps test it before doing anything.
        profileWriter.a = true;

        // Read the baseline profile from the assets.
        FileInputStream baselineStream;
        try {
            // Both failures leave baselineStream null, so no parse is attempted and h is not
            // assigned in this block.
            baselineStream = profileWriter.b(assetManager, "dexopt/baseline.prof");
        } catch (FileNotFoundException e) {
            resultCb.p(6, e);
            baselineStream = null;
        } catch (IOException e) {
            resultCb.p(7, e);
            baselineStream = null;
        }
        if (baselineStream != null) {
            yt0[] profiles;
            try {
                // The asset starts with 4 magic bytes that must match h4.l, followed by 4 version
                // bytes that are handed to h4.E.
                if (!Arrays.equals(profileMagic, x55.P(baselineStream, 4))) {
                    throw new IllegalStateException("Invalid magic");
                }
                // x55.P reads from the same stream twice, so the order matters: the first read
                // consumes the magic and the second the version that follows it.
                profiles = h4.E(baselineStream, x55.P(baselineStream, 4), (String) profileWriter.g);
            } catch (IOException e) {
                resultCb.p(7, e);
                profiles = null;
            } catch (IllegalStateException e) {
                resultCb.p(8, e);
                profiles = null;
            } finally {
                // The stream is closed on every path. A failing close is reported as 7 but does
                // not discard profiles already parsed.
                try {
                    baselineStream.close();
                } catch (IOException e) {
                    resultCb.p(7, e);
                }
            }
            // h is assigned on every path through the parse, and is null after a failure, so later
            // steps never see profiles from a failed parse.
            profileWriter.h = profiles;
        }

        // Merge the profile metadata on the versions that need it.
        yt0[] validator = (yt0[]) profileWriter.h;
        if (validator != null) {
            int sdk = Build.VERSION.SDK_INT;
            // The .profm metadata is merged only on SDK 24, 25, and 31 or later. A missing .profm
            // reports 9 and keeps the parsed profiles. Bad magic reports 8 and drops them, so
            // nothing is written.
            if (sdk >= 31 || sdk == 24 || sdk == 25) {
                // try-with-resources skips close for a null resource, so a null stream from b
                // leaves h unchanged and reports nothing.
                try (FileInputStream metadataStream = profileWriter.b(assetManager, "dexopt/baseline.profm")) {
                    if (metadataStream != null) {
                        if (!Arrays.equals(h4.m, x55.P(metadataStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        // The 4 version bytes of the metadata asset, desiredVersion and the parsed
                        // profiles go to h4.B, and its result replaces h.
                        profileWriter.h = h4.B(metadataStream, x55.P(metadataStream, 4), desiredVersion, validator);
                    }
                } catch (FileNotFoundException e) {
                    resultCb.p(9, e);
                } catch (IOException e) {
                    resultCb.p(7, e);
                } catch (IllegalStateException e) {
                    profileWriter.h = null;
                    resultCb.p(8, e);
                }
            }
        }

        // Transcode the profile into the format the device expects.
        td3 resultCallback = (td3) profileWriter.c;
        yt0[] profileData = (yt0[]) profileWriter.h;
        byte[] metadata = (byte[]) profileWriter.d;
        // Transcoding needs both parsed profiles and version bytes. When either is null this block
        // is skipped and e is not assigned, which leads to installed being false below.
        if (profileData != null && metadata != null) {
            if (!profileWriter.a) {
                uk.n("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            // The output layout is the h4.l magic, then the version bytes from profileWriter.d,
            // then the body from h4.L. The parsed profiles in h are dropped on every path, leaving
            // only the bytes in e.
            try (ByteArrayOutputStream compressedStream = new ByteArrayOutputStream()) {
                // Magic and version are written before h4.L adds the body. A refused transcode
                // therefore leaves a header-only buffer, which is simply dropped with the stream.
                compressedStream.write(profileMagic); // file magic
                compressedStream.write(metadata); // file version
                if (!h4.L(compressedStream, metadata, profileData)) {
                    resultCallback.p(5, null);
                    profileWriter.h = null;
                } else {
                    profileWriter.e = compressedStream.toByteArray();
                    profileWriter.h = null;
                }
            } catch (IOException e) {
                resultCallback.p(7, e);
                profileWriter.h = null;
            } catch (IllegalStateException e) {
                resultCallback.p(8, e);
                profileWriter.h = null;
            }
        }

        // Write the transcoded profile while holding a lock on the target file.
        byte[] transcoded = (byte[]) profileWriter.e;
        boolean installed;
        // A null e means an earlier step failed or was skipped. installed stays false, so no
        // timestamp is written and xd3.c gets false.
        if (transcoded == null) {
            installed = false;
        } else {
            if (!profileWriter.a) {
                uk.n("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            // tryLock gives null when another process holds a lock on the file. That case becomes
            // an IOException and is reported as 7.
            try (InputStream bais = new ByteArrayInputStream(transcoded);
                    FileOutputStream fos = new FileOutputStream((File) profileWriter.f);
                    FileChannel channel = fos.getChannel();
                    FileLock lock = channel.tryLock()) {
                if (lock == null || !lock.isValid()) {
                    throw new IOException("Unable to acquire a lock on the underlying file channel.");
                }
                // With a 512-byte buffer, a 1300-byte profile is copied in three writes of 512,
                // 512 and 276 bytes.
                byte[] buffer = new byte[512];
                int bytesRead;
                // ByteArrayInputStream returns -1 at the end and never 0 for a non-empty buffer.
                // So the > 0 test ends the copy right after the last chunk of at most 512 bytes.
                while ((bytesRead = bais.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
                // Code 1 is sent inside the try, so it is reported only after every chunk was
                // written without an exception.
                profileWriter.c(1, null);
                installed = true;
            } catch (FileNotFoundException e) {
                profileWriter.c(6, e);
                installed = false;
            } catch (IOException e) {
                profileWriter.c(7, e);
                installed = false;
            } finally {
                // The transcoded bytes are released whether or not the write worked.
                profileWriter.e = null;
                profileWriter.h = null;
            }
        }
        // The timestamp is written only after a successful write, so a failed install is tried
        // again on the next run.
        if (installed) {
            writeProfileTimestamp(packageInfo, filesDir);
        }
        // xd3.c receives true only when the profile was written during an embedded-profile load.
        xd3.c(context, installed && loadFromEmbeddedProfile);
    }

    public static void checkNotPrimitive(Type type) {
        // Boxed types such as Integer pass; only primitive classes such as int.class are rejected.
        if (type instanceof Class && ((Class) type).isPrimitive()) {
            uk.m("Primitive type is not allowed");
        }
    }

    public static final oq2 withNode(oq2 modifier, n33 node) {
        return modifier.P(new o33(node));
    }

    /**
     * 复制文本到剪贴板
     */
    public static final void copyToClipboard(Context activity, String nodeName, String text) {
        // These getClass calls act as null checks, throwing NullPointerException before any system
        // call.
        activity.getClass();
        text.getClass();
        Object context = activity.getSystemService(Context.CLIPBOARD_SERVICE);
        context.getClass();
        ClipboardManager clipboard = (ClipboardManager) context;
        // nodeName becomes the clip's label and text its content. The toast text comes from the
        // app's string resource and is shown only after the clip is set.
        ClipData clip = ClipData.newPlainText(nodeName, text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, activity.getString(R.string.hb_cab_copied), Toast.LENGTH_SHORT).show();
    }

    public static final mn0 createCompositionScope(ti1 composer) {
        // The scope is built on the same composer field R that launchedEffect hands to i62.
        dn0 coroutineContext = composer.R;
        return new kj3(coroutineContext);
    }

    public static ce2 newListBuilder() {
        // The 10 is passed to ce2's constructor unchanged. buildList later takes such a builder
        // and returns either it or the shared ce2.Z.
        return new ce2(10);
    }

    /**
     * This is structural equality across Type implementations. Parameterized types compare owner,
     * raw type and arguments. Wildcards compare both bound lists. Type variables compare declaring
     * element and name. Types of different kinds are never equal unless they are the same object.
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            // Class already specifies equals().
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) return false;
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Owner types are compared with Objects.equals because a top-level class has a null
            // owner. Arguments are compared with Arrays.equals, which uses each element's own
            // equals rather than typesEqual.
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) return false;
            GenericArrayType ga = (GenericArrayType) a;
            GenericArrayType gb = (GenericArrayType) b;
            // Only the generic-array branch recurses through typesEqual. A Class component reached
            // this way is then compared with Class.equals.
            return typesEqual(
                    ga.getGenericComponentType(), gb.getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) return false;
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) return false;
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            return Objects.equals(va.getGenericDeclaration(), vb.getGenericDeclaration())
                    && va.getName().equals(vb.getName());
        } else {
            // This isn't a type we support!
            return false;
        }
    }

    // Fetches the SHA-256 of a certificate through libv2ray; returns null on failure.
    public static CertSha256Result fetchCertSha256(String logTag, CertSha256Request req, Function1 libV2ray) {
        // The logger is fetched before the try so both catch blocks can use it.
        Logger logger = Logger.Z;
        try {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
            // Without it a library lacking the native method would crash the caller.
            var reqJson = JsonCodec.a.e(req);
            var respJson = (String) libV2ray.j(reqJson);
            return (CertSha256Result) JsonCodec.b(CertSha256Result.class, respJson);

        } catch (UnsatisfiedLinkError e) {
            // Both catch paths log at the same level and differ only in the message built around
            // logTag. The method then falls through to return null.
            logger.k(6, "com.hardblockvpn.android", u81.t("Fetch ", logTag, " cert SHA-256 API missing in libv2ray"), e);

        } catch (Exception e) {
            logger.k(6, "com.hardblockvpn.android", u81.t("Fetch ", logTag, " cert SHA-256 failed"), e);
        }
        return null;
    }

    /**
     * Depth 0 is startView and counts up toward the root. Returns the depth of the farthest
     * ancestor in the run of views whose tag equals the first tag found, stopping at the first
     * different tag. Untagged views in between do not end the run. Example: equal tags at depths 1
     * and 3 and a different tag at 5 give 3. With no tag anywhere the result is Integer.MAX_VALUE.
     */
    public static final int findTagDepth(View startView, int stopTagKey) {
        int lastNonNullDepth = Integer.MAX_VALUE;
        Object lastNonNullValue = null;
        View v = startView;
        int depth = 0;
        while (v != null) {
            // The keyed form of getTag reads only a tag stored under stopTagKey, not the view's
            // plain tag.
            Object taggedValue = v.getTag(stopTagKey);
            if (taggedValue != null) {
                if (lastNonNullValue == null) {
                    lastNonNullValue = taggedValue;
                } else if (!taggedValue.equals(lastNonNullValue)) {
                    return lastNonNullDepth;
                }
                // Updated on every tagged view of the run, so after the loop it holds the depth of
                // the farthest matching view.
                lastNonNullDepth = depth;
            }
            depth++;
            ViewParent parent = lz1.p(v);
            // A parent that is not a View ends the walk, so the result never counts past the top
            // of the view hierarchy.
            v = parent instanceof View ? (View) parent : null;
        }
        return lastNonNullDepth;
    }

    /**
     * A detached view is its own root. Otherwise the walk stops at the nearer owner-tag depth, or
     * earlier at a view that holds a compose view context.
     */
    public static final View findLifecycleRoot(View view) {
        if (!view.isAttachedToWindow()) {
            // Must not be attached
            return view;
        }
        // When neither tag is present this stays Integer.MAX_VALUE and the walk runs to the top.
        int lastNonNullOwnerTagDepth =
                Math.min(
                        findTagDepth(view, R.id.view_tree_lifecycle_owner),
                        findTagDepth(
                                view, R.id.view_tree_saved_state_registry_owner));
        // After the first step, subTreeRoot trails v by one level and previousRoot by two. This
        // lets the method return the child or the grandchild of the view it stops at.
        View subTreeRoot = view;
        int maxChildDepth = 0;
        View previousRoot = subTreeRoot;
        View v = view;
        while (v != null) {
            // At the depth of the owners, return this view if its parent is a ViewGroup;
            // otherwise the child below it.
            if (maxChildDepth == lastNonNullOwnerTagDepth) {
                return v.getParent() instanceof ViewGroup ? v : subTreeRoot;
            }

            // A view carrying a compose view context is a root by itself.
            if (getComposeViewContext(v) != null) {
                return v;
            }

            maxChildDepth++;
            ViewParent parent = lz1.p(v);
            View nextV = parent instanceof View ? (View) parent : null;
            previousRoot = subTreeRoot;
            subTreeRoot = v;
            v = nextV;
        }
        // This is reached only when the walk passes the top view. The result is the child of the
        // topmost View, or view itself when it has no View parent.
        return previousRoot;
    }

    public static bn0 getElement(bn0 element, cn0 key) {
        // A null key throws here, before o12.k is ever called.
        key.getClass();
        // Any other key gives null.
        if (o12.k(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    // Bit 1: the weight needs bold synthesis, bit 2: the style needs italic synthesis.
    public static final int synthesisFlags(ue1 weight, int style) {
        // Bold when weight's W is at or above that of ue1.X; italic only for style 1. A bold
        // italic request gives 3.
        ue1 boldThreshold = ue1.X;
        // Only the W fields are compared, through o12.n. Style 1 with a weight below ue1.X gives
        // 2, and any other style with such a weight gives 0.
        boolean bold = o12.n(weight.W, boldThreshold.W) >= 0;
        boolean italic = style == 1;
        if (italic && bold) {
            return 3;
        }
        if (bold) {
            return 1;
        }
        if (italic) {
            return 2;
        }
        return 0;
    }

    public static final kh0 getComposeViewContext(View v) {
        Object tag = v.getTag(R.id.androidx_compose_ui_view_compose_view_context);
        // A tag that is not a WeakReference, or one whose referent was collected, gives null.
        Reference reference = tag instanceof WeakReference ? (WeakReference) tag : null;
        if (reference != null) {
            // The referent is cast to kh0, so a WeakReference that holds an object of another type
            // throws ClassCastException here.
            return (kh0) reference.get();
        }
        return null;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return cm3.b().c(context, resId);
    }

    /**
     * Finds how toResolve appears as a supertype of rawType, keeping its type arguments. For
     * example, rawType ArrayList and toResolve List give List<E>. Interfaces are searched first,
     * then the superclass chain. If toResolve is not found, the raw toResolve class is returned.
     */
    public static Type getGenericSupertype(Type context, Class rawType, Class toResolve) {
        if (toResolve == rawType) {
            return context;
        }

        if (toResolve.isInterface()) {
            Class[] interfaces = rawType.getInterfaces();
            for (int i = 0, length = interfaces.length; i < length; i++) {
                // getInterfaces and getGenericInterfaces list the same interfaces in declaration
                // order, so index i picks the generic form that still carries the written type
                // arguments.
                if (interfaces[i] == toResolve) {
                    return rawType.getGenericInterfaces()[i];
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    // An indirect match recurses with that interface as the new rawType. For
                    // ArrayList and Collection, List is assignable to Collection, so the search
                    // continues in List<E> and returns Collection<E>.
                    return getGenericSupertype(
                            rawType.getGenericInterfaces()[i], interfaces[i], toResolve);
                }
            }
        }

        // check our supertypes
        if (!rawType.isInterface()) {
            // Only classes have a superclass chain. For an interface getSuperclass returns null,
            // so this walk is skipped.
            while (rawType != Object.class) {
                Class rawSupertype = rawType.getSuperclass();
                if (rawSupertype == toResolve) {
                    // getGenericSuperclass keeps the arguments written in the declaration. For
                    // ArrayList it gives AbstractList<E>, where E is ArrayList's own parameter.
                    return rawType.getGenericSuperclass();
                } else if (toResolve.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(
                            rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                rawType = rawSupertype;
            }
        }

        // we can't resolve this further
        return toResolve;
    }

    public static int lastIndex(List list) {
        // An empty list gives -1.
        list.getClass();
        return list.size() - 1;
    }

    public static Object getParcelableCompat(String key, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return k2.i(key, bundle);
        }
        Parcelable p = bundle.getParcelable(key);
        // From SDK 34, k2.i does the lookup. Below it, the untyped getParcelable result is kept
        // only if it is a ParcelableType. A value of another class gives null instead of a
        // ClassCastException.
        return ParcelableType.class.isInstance(p) ? p : null;
    }

    /**
     * A TypeVariable maps to Object. A wildcard maps to the raw type of its first upper bound, so
     * ? super Integer gives Object. A generic array gives the matching array class, e.g.
     * List<String>[] gives List[].class. Any other input, including null, is reported through
     * xd0.j and yields null.
     */
    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            // A zero-length array is created only to get the array class for the component's raw
            // type.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard always reports at least one upper bound, Object when none is written, so
            // index 0 is present.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        xd0.j("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ",
                type == null ? "null" : type.getClass().getName());
        return null;
    }

    /**
     * Example: context ArrayList<String>, rawType ArrayList and supertype Collection give the
     * generic supertype Collection<E>. E resolves to String, giving Collection<String>. A wildcard
     * context is first replaced by its first upper bound.
     */
    public static Type resolveTypeArgument(Type context, Class rawType, Class supertype) {
        if (context instanceof WildcardType) {
            context = ((WildcardType) context).getUpperBounds()[0];
        }
        // The subtype check comes before any resolution. Passing List as rawType and ArrayList as
        // supertype throws at once.
        if (!supertype.isAssignableFrom(rawType)) {
            throw new IllegalArgumentException(rawType + " is not the same as or a subtype of " + supertype);
        }
        // A new HashMap is used for each call, so in-progress marks from one resolution never
        // affect another.
        return resolveTypeVariable(context, rawType, getGenericSupertype(context, rawType, supertype), new HashMap<>());
    }

    public static final JSONArray asJsonArray(Object value) {
        // A non-array value gives a new empty JSONArray, so additions to it are not seen in the
        // source.
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : null;
        return array == null ? new JSONArray() : array;
    }

    public static final JSONObject asJsonObject(Object value) {
        // A non-object value gives a new empty JSONObject that is not linked to anything.
        JSONObject object = value instanceof JSONObject ? (JSONObject) value : null;
        return object == null ? new JSONObject() : object;
    }

    public static final void disposableEffect(Object key, Function1 effect, ti1 composer) {
        // Only key decides whether the ew0 is rebuilt. A new effect lambda with the same key keeps
        // the stored ew0 and therefore the earlier lambda.
        boolean changed = composer.f(key);
        Object remembered = composer.O();
        // A new ew0 replaces the stored one when key differs or the slot holds mh0.a.
        if (changed || remembered == mh0.a) {
            remembered = new ew0(effect);
            composer.i0(remembered);
        }
        ew0 effectImpl = (ew0) remembered;
    }

    // Returns the first value among the keys that is present and not blank, or "".
    public static final String firstNonBlank(JSONObject object, String... keys) {
        // JSONObject.NULL is skipped so an explicit JSON null is not returned as the text "null".
        // Non-string values come back through toString, e.g. 443 gives "443".
        object.getClass();
        // Keys are tried in the order given. With the object {"host":" ","addr":"a"} and the keys
        // host and addr, the blank host is passed over and "a" is returned. No keys at all give
        // "".
        for (String key : keys) {
            Object value = object.opt(key);
            if (value != null && !value.equals(JSONObject.NULL) && !StringsKt.isBlank(value.toString())) {
                return value.toString();
            }
        }
        return "";
    }

    public static final void disposableEffectTwoKeys(Object key1, Object key2, Function1 effect, ti1 composer) {
        // | rather than || so that f runs on both keys on every call.
        boolean changed = composer.f(key1) | composer.f(key2);
        Object remembered = composer.O();
        if (changed || remembered == mh0.a) {
            remembered = new ew0(effect);
            composer.i0(remembered);
        }
        ew0 effectImpl = (ew0) remembered;
    }

    public static List singletonList(Object any) {
        // The list from Collections.singletonList cannot be changed: set, add and remove throw
        // UnsupportedOperationException.
        List list = Collections.singletonList(any);
        list.getClass();
        return list;
    }

    public static final void ActionCard(int iconRes, String title, String subtitle, String badge, Function0 onClick,
            ti1 composer, int changed, int defaultFlags) {
        // title, subtitle and onClick are checked before anything is composed, so a null fails
        // early. iconRes is an int, and badge is not checked because it may be null.
        title.getClass();
        subtitle.getClass();
        onClick.getClass();
        composer.a0(12109379);
        // Each parameter has a 3-bit slot in dirty: iconRes at bits 1–3, title 4–6, subtitle 7–9,
        // badge 10–12 and onClick 13–15. A slot gets the higher value (4, 32, 256 …) when the
        // argument differs and the lower value (2, 16, 128 …) when it matches.
        int dirty = changed | (composer.d(iconRes) ? 4 : 2) | (composer.f(title) ? 32 : 16)
                | (composer.f(subtitle) ? 256 : 128);
        // Example: with changed 0 and every compared argument matching, dirty2 is
        // 2|16|128|1024|8192 = 9362. A defaulted badge adds 0xc00, which sets both 1024 and 2048,
        // and the mask below keeps only 1024, so it still reads as unchanged.
        int badgeDefault = defaultFlags & 8;
        int dirty1;
        String badgeText;
        if (badgeDefault != 0) {
            // A defaulted badge gets slot value 0xc00 without any comparison, and is replaced by
            // null in the body.
            dirty1 = dirty | 0xc00;
            badgeText = badge;
        } else {
            badgeText = badge;
            dirty1 = dirty | (composer.f(badge) ? 2048 : 1024);
        }
        int dirty2 = dirty1 | (composer.h(onClick) ? 16384 : 8192);
        // 0x2493 selects bit 0 and the low bit of all five slots. 9362 is 0x2492, meaning every
        // slot reads unchanged and bit 0 is clear. Only then is R's second argument false and the
        // body may be skipped through U().
        if (composer.R(dirty2 & 1, (dirty2 & 0x2493) != 9362)) {
            if (badgeDefault != 0) {
                badgeText = null;
            }
            pv rowAlignment = i8.h0;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            oq2 fillWidth = p14.c(modifierCompanion, 1.0F);
            t01 darkThemeLocal = ThemeLocals.m;
            // The card colour is read from the dark-theme local through ThemeLocals.m, AppColors.h
            // when it is true and nd0.c otherwise. The same local is read again for the title and
            // subtitle colours below.
            oq2 withBackground = backgroundColor(fillWidth,
                    ((Boolean) composer.j(darkThemeLocal)).booleanValue() ? AppColors.h : nd0.c, po3.a(16.0F));
            long accent = AppColors.a;
            // onClick is handed to n35.s inside the card's modifier chain, so the whole card, not
            // a single child, receives it.
            oq2 cardModifier = fu2.S(n35.s(q35.l(br4.g(withBackground, 1.0F, nd0.b(0.28F, accent), po3.a(16.0F)),
                    po3.a(16.0F)), false, null, null, onClick, 15), 14.0F);
            wp3 rowPolicy = vp3.a(new ao(13.0F, true, new uk()), rowAlignment, composer, 54);
            // Three nested nodes follow: the row, the icon box and the text column. Each repeats
            // the same steps: key hash, locals, materialized modifier, then k(nodeFactory) or l0()
            // depending on composer.S, and then the NodeUpdater setters.
            int compositeKey = Long.hashCode(composer.T);
            d83 locals = composer.l();
            oq2 materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            gh0.j.getClass();
            composer.c0();
            boolean inserting = composer.S;
            df1 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.l0();
            }
            og0 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            og0 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            NodeUpdater.set(setLocals, composer, locals);
            Integer keyValue = compositeKey;
            og0 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            NodeUpdater.set(setCompositeKey, composer, keyValue);
            NodeUpdater.checkNode(composer);
            og0 setModifier = ComposeUiNode.Companion.getSetModifier();
            NodeUpdater.set(setModifier, composer, materialized);
            qv boxAlignment = i8.b0;
            oq2 iconBoxModifier = br4.g(backgroundColor(p14.i(modifierCompanion, 54.0F), AppColors.d, po3.a(16.0F)), 1.0F,
                    nd0.b(0.5F, accent), po3.a(16.0F));
            tn2 boxPolicy = fx.c(boxAlignment, false);
            int iconKey = Long.hashCode(composer.T);
            d83 iconLocals = composer.l();
            oq2 iconMaterialized = ComposedModifierKt.materializeModifier(composer, iconBoxModifier);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.l0();
            }
            NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
            NodeUpdater.set(setLocals, composer, iconLocals);
            an0.w(iconKey, composer, setCompositeKey, composer);
            NodeUpdater.set(setModifier, composer, iconMaterialized);
            // dirty2 & 0xe forwards iconRes's slot to gy1.E unchanged, because iconRes is that
            // call's first argument.
            s43 iconPainter = gy1.E(iconRes, composer, dirty2 & 0xe);
            long iconTint = n12.f(4294952142L);
            // title is passed to wt1.b as well as drawn as text. dirty2 & 0x70 keeps title's slot
            // at bits 4–6, which matches its second-argument position there.
            wt1.b(iconPainter, title, p14.i(modifierCompanion, 30.0F), iconTint, composer, 0xd88 | dirty2 & 0x70, 0);
            // This p(true) closes the icon box. The next p(true) closes the text column and the
            // last one the row, so the nodes nest in that order.
            composer.p(true);
            v72 columnWeight = new v72(1.0F, true);
            ee0 columnPolicy = ColumnKt.columnMeasurePolicy(new ao(2.0F, true, new uk()), Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.T);
            d83 columnLocals = composer.l();
            oq2 columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnWeight);
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.l0();
            }
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(setLocals, composer, columnLocals);
            an0.w(columnKey, composer, setCompositeKey, composer);
            NodeUpdater.set(setModifier, composer, columnMaterialized);
            long titleColor = ((Boolean) composer.j(darkThemeLocal)).booleanValue() ? AppColors.i : n12.f(4279243800L);
            long titleSize = kz1.t(16);
            ue1 titleWeight = ue1.b0;
            // dirty2 >> 3 & 0xe moves title's slot from bits 4–6 down to bits 1–3, the
            // first-argument position in sj4.b. The subtitle call shifts by 6 and the badge call
            // by 9 for the same reason.
            sj4.b(title, null, titleColor, titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty2 >> 3 & 0xe | 0x186000, 0, 262058);
            sj4.b(subtitle, null,
                    ((Boolean) composer.j(darkThemeLocal)).booleanValue() ? nd0.b(0.6F, AppColors.i) : n12.f(4284113000L),
                    kz1.t(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty2 >> 6 & 0xe | 0x6000, 0,
                    262122);
            composer.p(true);
            // Null or blank badges draw nothing.
            if (badgeText != null && !StringsKt.isBlank(badgeText)) {
                // Both branches open with Z and close with p(false), so the badge and no-badge
                // cases leave the same structure behind.
                composer.Z(896646580);
                long badgeColor = n12.f(4294955223L);
                long badgeSize = kz1.t(12);
                sj4.b(badgeText, fu2.T(br4.g(backgroundColor(modifierCompanion, AppColors.e, po3.a(14.0F)), 1.0F,
                        nd0.b(0.5F, accent), po3.a(14.0F)), 11.0F, 7.0F), badgeColor, badgeSize, titleWeight, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, dirty2 >> 9 & 0xe | 0x186180, 0, 262056);
                composer.p(false);
            } else {
                composer.Z(897093755);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            // The scope receives a df holding the same arguments, used to run this call again on
            // its own.
            scope.d = new df(iconRes, title, subtitle, badgeText, onClick, changed, defaultFlags);
        }
    }

    public static List listOf(Object... items) {
        // Arrays.asList is backed by items, so later writes to the array show through the list,
        // and its size cannot change.
        if (items.length > 0) {
            List list = Arrays.asList(items);
            list.getClass();
            return list;
        }
        // Empty input returns the shared g31.W rather than a new list, so every empty call gets
        // the same object.
        return g31.W;
    }

    public static final void ActionButton(String text, oq2 modifier, boolean enabled, boolean danger, boolean outlined,
            Function0 onClick, ti1 composer, int changed, int defaultFlags) {
        text.getClass();
        onClick.getClass();
        composer.a0(-441372415);
        int dirty;
        // If changed already carries text's slot (mask 6), text is not compared. danger, outlined
        // and onClick follow the same rule with masks 0xc00, 0x6000 and 0x30000.
        if ((changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // modifier's slot is forced to 0x30 without comparing modifier at all.
        int dirtyWithModifier = dirty | 0x30;
        int enabledDefault = defaultFlags & 4;
        int dirty1;
        if (enabledDefault != 0) {
            // 0x1b0 is 0x180 | 0x30, so a defaulted enabled sets its own slot and modifier's
            // together. This is why starting from dirty rather than dirtyWithModifier loses
            // nothing.
            dirty1 = dirty | 0x1b0;
        } else {
            dirty1 = dirtyWithModifier | (composer.g(enabled) ? 256 : 128);
        }
        int dangerDefault = defaultFlags & 8;
        if (dangerDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty1 |= composer.g(danger) ? 2048 : 1024;
        }
        int outlinedDefault = defaultFlags & 0x10;
        if (outlinedDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty1 |= composer.g(outlined) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty1 |= composer.h(onClick) ? 131072 : 65536;
        }
        oq2 usedModifier;
        // 74898 is 0x12492. Example: with changed 0 and every argument matching, dirty1 is
        // 2|48|128|1024|8192|65536 = 74930, and masking with 0x12493 leaves 74898.
        if (composer.R(dirty1 & 1, (0x12493 & dirty1) != 74898)) {
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (dangerDefault != 0) {
                danger = false;
            }
            if (outlinedDefault != 0) {
                outlined = false;
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // In the outlined branch danger is never read. Only the filled branch uses danger, to
            // pick the container colour.
            if (outlined) {
                composer.Z(-2030485274);
                oq2 fillWidth = p14.c(modifierCompanion, 1.0F);
                oo3 shape = po3.a(14.0F);
                r33 buttonDefaults = dz.a;
                long contentColor = ((Boolean) composer.j(ThemeLocals.m)).booleanValue() ? AppColors.i
                        : n12.f(4279243800L);
                long containerColor = nd0.g;
                sd0 colorScheme = (sd0) composer.j(ud0.a);
                // colorScheme.X is filled on first use and stored back on the scheme, so later
                // outlined buttons with the same scheme reuse that cz instead of building it
                // again.
                cz cachedColors = colorScheme.X;
                if (cachedColors == null) {
                    long unspecified = nd0.f;
                    long disabledContainer = ud0.d(colorScheme, sl2.v);
                    long disabledBase = ud0.d(colorScheme, sl2.t);
                    long disabledContent = nd0.b(sl2.u, disabledBase);
                    cachedColors = new cz(unspecified, disabledContainer, unspecified, disabledContent);
                    colorScheme.X = cachedColors;
                }
                cz buttonColors = cachedColors.a(containerColor, contentColor, containerColor, containerColor);
                td0 outlineToken = sl2.w;
                float borderWidth = ln2.f0;
                long borderColor;
                if (enabled) {
                    composer.Z(-112346942);
                    borderColor = ud0.e(outlineToken, composer);
                    composer.p(false);
                } else {
                    composer.Z(-112259336);
                    borderColor = nd0.b(0.1F, ud0.e(outlineToken, composer));
                    composer.p(false);
                }
                z34 borderBrush = new z34(borderColor);
                sw defaultBorder = new sw(borderWidth, borderBrush);
                long accentBorderColor = nd0.b(0.45F, AppColors.a);
                z34 accentBrush = new z34(accentBorderColor);
                float width = defaultBorder.a;
                n12.i(onClick, fillWidth, enabled, shape, buttonColors, new sw(width, accentBrush), null,
                        Composables.lambda(660530190, new qu0(text, (byte) 6), composer), composer,
                        dirty1 & 0x380 | (dirty1 >> 15 & 0xe | 0x30000000));
                composer.p(false);
            } else {
                composer.Z(-2029835421);
                oq2 fillWidth = p14.c(modifierCompanion, 1.0F);
                oo3 shape = po3.a(14.0F);
                r33 buttonDefaults = dz.a;
                long containerColor = danger ? n12.f(4290776606L) : AppColors.a;
                long contentColor = nd0.c;
                long disabledContainer = nd0.b(0.5F, AppColors.d);
                long disabledContent = nd0.b(0.6F, contentColor);
                EditorButtons.textButton(onClick, fillWidth, enabled, shape,
                        dz.a((sd0) composer.j(ud0.a)).a(containerColor, contentColor, disabledContainer, disabledContent),
                        null, null, null, Composables.lambda(863608981, new qu0(text, (byte) 7), composer), composer,
                        dirty1 & 0x380 | (dirty1 >> 15 & 0xe | 0x30000000), 480);
                composer.p(false);
            }
            usedModifier = modifierCompanion;
        } else {
            composer.U();
            usedModifier = modifier;
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new lp1(text, usedModifier, enabled, danger, outlined, onClick, changed, defaultFlags);
        }
    }

    public static final int mainAxisEnd(ba2 item) {
        int offset = item.d();
        return item.i() + offset;
    }

    public static final void SectionCard(String title, oq2 modifier, ComposerLambda content, ti1 composer, int changed,
            int defaultFlags) {
        composer.a0(-551309633);
        int titleDefault = defaultFlags & 1;
        int dirty;
        String titleText;
        // defaultFlags bit 0 marks the title as omitted. Its slot is then set to 6 without
        // comparing title.
        if (titleDefault != 0) {
            dirty = changed | 6;
            titleText = title;
        } else {
            titleText = title;
            dirty = changed | (composer.f(title) ? 4 : 2);
        }
        int dirty1 = dirty | 0x30;
        oq2 usedModifier;
        // 0x93 keeps bit 0 and the low bits of the first three slots, and 146 is 2 + 16 + 128.
        // content is never compared here, so its bit can only come from changed.
        if (composer.R(dirty1 & 1, (dirty1 & 0x93) != 146)) {
            // An omitted title becomes null and draws no heading.
            if (titleDefault != 0) {
                titleText = null;
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            oq2 fillWidth = p14.c(modifierCompanion, 1.0F);
            t01 darkThemeLocal = ThemeLocals.m;
            oq2 withBackground = backgroundColor(fillWidth,
                    ((Boolean) composer.j(darkThemeLocal)).booleanValue() ? AppColors.h : nd0.c, po3.a(16.0F));
            long accent = AppColors.a;
            // nd0.b gets 0.28F in dark theme and 0.35F otherwise, while ActionCard always passes
            // 0.28F.
            oq2 cardModifier = fu2.S(br4.g(withBackground, 1.0F,
                    nd0.b(((Boolean) composer.j(darkThemeLocal)).booleanValue() ? 0.28F : 0.35F, accent), po3.a(16.0F)),
                    16.0F);
            ee0 columnPolicy = ColumnKt.columnMeasurePolicy(new ao(8.0F, true, new uk()), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.T);
            d83 locals = composer.l();
            oq2 materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            gh0.j.getClass();
            composer.c0();
            if (composer.S) {
                composer.k(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.l0();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer keyValue = compositeKey;
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyValue);
            NodeUpdater.checkNode(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            if (titleText != null) {
                composer.Z(2002830330);
                sj4.b(titleText, null,
                        ((Boolean) composer.j(darkThemeLocal)).booleanValue() ? AppColors.i : n12.f(4279243800L),
                        kz1.t(18), ue1.b0, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        dirty1 & 0xe | 0x186000, 0, 262058);
                composer.p(false);
            } else {
                composer.Z(2003063853);
                composer.p(false);
            }
            Integer contentFlags = 54;
            // content runs inside the column node, after the optional title, and receives fe0.a
            // and the flags 54.
            content.h(fe0.a, composer, contentFlags);
            composer.p(true);
            usedModifier = modifierCompanion;
        } else {
            composer.U();
            usedModifier = modifier;
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new jl0(titleText, usedModifier, content, changed, defaultFlags);
        }
    }

    public static dn0 minusKey(bn0 element, cn0 key) {
        key.getClass();
        // Removing its own key leaves the empty context e31.W. Any other key leaves element
        // unchanged.
        return o12.k(element.getKey(), key) ? e31.W : element;
    }

    public static final void ConfirmDialog(String title, String message, String confirmText, Function0 onConfirm,
            Function0 onDismiss, ti1 composer, int changed) {
        title.getClass();
        message.getClass();
        confirmText.getClass();
        onConfirm.getClass();
        onDismiss.getClass();
        composer.a0(1860636910);
        int dirty = changed | (composer.f(title) ? 4 : 2);
        // When changed already carries message's slot (mask 0x30), message is not compared. title,
        // confirmText and onConfirm are always compared.
        int dirty1 = ((changed & 0x30) == 0 ? dirty | (composer.f(message) ? 32 : 16) : dirty)
                | (composer.f(confirmText) ? 256 : 128) | (composer.h(onConfirm) ? 2048 : 1024);
        if (composer.R(dirty1 & 1, (dirty1 & 0x2493) != 9362)) {
            // onDismiss is passed first and again inside the l lambda. onConfirm and confirmText
            // go into su0, while title and message each get their own dg0 lambda.
            tl2.a(onDismiss, Composables.lambda(534462886, new su0(onConfirm, confirmText, (byte) 2), composer), null,
                    Composables.lambda(952351588, new l(onDismiss, (byte) 6), composer),
                    Composables.lambda(1370240290, new dg0(title, (byte) 13), composer),
                    Composables.lambda(-568299007, new dg0(message, (byte) 15), composer), null, 0L, 0L, 0L, 0L, null, composer,
                    1772598, 16276);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new mp1(title, message, confirmText, onConfirm, onDismiss, changed);
        }
    }

    public static ArrayList arrayListOf(Object... items) {
        // Empty input gives a new ArrayList rather than a shared one, so callers may add to it.
        if (items.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new co(items, true));
    }

    public static final void CheckboxRow(boolean checked, Function1 onCheckedChange, String label, ti1 composer,
            int changed) {
        onCheckedChange.getClass();
        label.getClass();
        composer.a0(1602350651);
        int dirty = changed | (composer.g(checked) ? 4 : 2) | (composer.f(label) ? 256 : 128);
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            pv rowAlignment = i8.h0;
            oq2 rowModifier = q35.l(p14.c(Modifier.Companion, 1.0F), po3.a(10.0F));
            // The click handler is rebuilt only when checked changes or nothing is stored yet.
            int checkedChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object onClick = composer.O();
            if (checkedChanged != 0 || onClick == mh0.a) {
                onClick = new ib0(onCheckedChange, checked, (byte) 2);
                composer.i0(onClick);
            }
            oq2 clickable = n35.s(rowModifier, false, null, null, (Function0) onClick, 15);
            wp3 rowPolicy = vp3.a(tb.b, rowAlignment, composer, 48);
            int compositeKey = Long.hashCode(composer.T);
            d83 locals = composer.l();
            oq2 materialized = ComposedModifierKt.materializeModifier(composer, clickable);
            gh0.j.getClass();
            composer.c0();
            if (composer.S) {
                composer.k(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.l0();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer keyValue = compositeKey;
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyValue);
            NodeUpdater.checkNode(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // dirty & 0x7e forwards the slots of checked and onCheckedChange, bits 1–6, to ge3.a,
            // whose first two arguments they are.
            ge3.a(checked, onCheckedChange, null, false, fu2.t(AppColors.a, composer), composer, dirty & 0x7e);
            sj4.b(label, null,
                    ((Boolean) composer.j(ThemeLocals.m)).booleanValue() ? nd0.b(0.72F, AppColors.i) : n12.f(4282007624L),
                    kz1.t(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0xe & dirty >> 6 | 0x6000, 0,
                    262122);
            composer.p(true);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new e71(checked, onCheckedChange, label, changed);
        }
    }

    /**
     * Stores lastUpdateTime as the 8-byte big-endian long that the install step reads back with
     * readLong.
     */
    public static void writeProfileTimestamp(PackageInfo packageInfo, File filesDir) {
        File tsFile = new File(filesDir, PROFILE_TIMESTAMP);
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(tsFile))) {
            // FileOutputStream replaces any earlier contents, so after a successful write the file
            // holds exactly one 8-byte value.
            os.writeLong(packageInfo.lastUpdateTime);
        } catch (IOException e) {
            // The timestamp is only an optimization; a failed write is ignored.
        }
    }

    public static final void MessageDialog(String message, Function0 onDismiss, ti1 composer, int changed) {
        onDismiss.getClass();
        composer.a0(-1800480070);
        int dirty = changed | (composer.f(message) ? 4 : 2);
        // 0x13 keeps bit 0 and the low bits of the first two slots, and 18 is 2 + 16.
        if (composer.R(dirty & 1, (dirty & 0x13) != 18)) {
            tl2.a(onDismiss, Composables.lambda(-1539145358, new l(onDismiss, (byte) 5), composer), null, null, n35.e,
                    Composables.lambda(-425071219, new dg0(message, (byte) 11), composer), null, 0L, 0L, 0L, 0L, null, composer,
                    1769526, 16284);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new su0(message, onDismiss, changed, (byte) 3);
        }
    }

    public static final oq2 withCallback(oq2 modifier, Function1 callback) {
        return modifier.P(new ek0(callback));
    }

    public static final void InputField(String value, Function1 onValueChange, String label, boolean masked, boolean numeric,
            boolean enabled, ti1 composer, int changed, int defaultFlags) {
        value.getClass();
        onValueChange.getClass();
        label.getClass();
        composer.a0(951089570);
        int dirty = (composer.f(value) ? 4 : 2) | changed | (composer.f(label) ? 256 : 128);
        int maskedDefault = defaultFlags & 8;
        if (maskedDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.g(masked) ? 2048 : 1024;
        }
        int numericDefault = defaultFlags & 0x10;
        if (numericDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.g(numeric) ? 16384 : 8192;
        }
        int dirty1 = dirty | (composer.g(enabled) ? 131072 : 65536);
        // Stays 1 when neither numeric nor masked is set. Numeric gives 3, and masked without
        // numeric gives 7.
        int keyboardType = 1;
        if (composer.R(dirty1 & 1, (0x12493 & dirty1) != 74898)) {
            if (maskedDefault != 0) {
                masked = false;
            }
            if (numericDefault != 0) {
                numeric = false;
            }
            // A new g63 is created on each run of the body when masked is set. Otherwise the
            // shared t74.g0 is used.
            zz4 transformation = masked ? new g63() : t74.g0;
            // Numeric takes precedence over masked for the keyboard type. Masking also swaps the
            // visual transformation for g63.
            if (numeric) {
                keyboardType = 3;
            } else if (masked) {
                keyboardType = 7;
            }
            h52 keyboardOptions = new h52(keyboardType, 123);
            sf4 fieldColors = o12.S(composer);
            // dirty1 & 0xe forwards value's slot. dirty1 >> 6 & 0x1c00 moves enabled's slot from
            // bits 16–18 to bits 10–12, which matches enabled as ov1.f's fourth argument.
            ov1.f(value, onValueChange, p14.c(Modifier.Companion, 1.0F), enabled, false, null,
                    Composables.lambda(143310664, new dg0(label, (byte) 12), composer), null, null, null, false, transformation,
                    keyboardOptions, null, true, 0, 0, null, fieldColors, composer,
                    dirty1 & 0xe | 0x1801b0 | dirty1 >> 6 & 0x1c00, 12582912, 4014000);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new jp1(value, onValueChange, label, masked, numeric, enabled, changed, defaultFlags);
        }
    }

    /**
     * 打开 HTTPS URL
     */
    public static final boolean openHttpsUrl(Context activity, String url) {
        activity.getClass();
        url.getClass();
        // Anything but an https URL is refused without starting an activity. NEW_TASK is needed
        // because the context may not be an Activity. Failures such as no matching activity return
        // false.
        if (!r74.e1(url, "https://", false)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final void LabelText(String text, int fontSize, boolean emphasized, boolean error, ti1 composer,
            int changed, int defaultFlags) {
        text.getClass();
        composer.a0(-1544346163);
        int dirty = (composer.f(text) ? 4 : 2) | changed;
        int sizeDefault = defaultFlags & 2;
        if (sizeDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.d(fontSize) ? 32 : 16;
        }
        int emphasizedDefault = defaultFlags & 4;
        if (emphasizedDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.g(emphasized) ? 256 : 128;
        }
        int errorDefault = defaultFlags & 8;
        if (errorDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.g(error) ? 2048 : 1024;
        }
        // 0x493 keeps bit 0 and the low bits of four slots: text, fontSize, emphasized and error.
        // 1170 is 0x492, all four reading unchanged.
        if (composer.R(dirty & 1, (dirty & 0x493) != 1170)) {
            // Defaults are applied only in the body: size 15, not emphasized, no error.
            if (sizeDefault != 0) {
                fontSize = 15;
            }
            if (emphasizedDefault != 0) {
                emphasized = false;
            }
            if (errorDefault != 0) {
                error = false;
            }
            // Each theme read is wrapped in its own Z and p(false) pair, so the structure matches
            // whether error or emphasized is set or not.
            composer.Z(1942027350);
            boolean darkError;
            if (error) {
                composer.Z(1942028436);
                darkError = (Boolean) composer.j(ThemeLocals.m);
                composer.p(false);
            } else {
                composer.Z(73340609);
                composer.p(false);
                darkError = false;
            }
            long color;
            // Error wins over emphasis. In dark theme an error uses AppColors.c, otherwise a fixed
            // error colour. Emphasis and theme pick the colour only for non-error text.
            if (darkError) {
                color = AppColors.c;
            } else if (error) {
                color = n12.f(4290776606L);
            } else {
                boolean darkEmphasized;
                if (emphasized) {
                    composer.Z(1942031732);
                    darkEmphasized = (Boolean) composer.j(ThemeLocals.m);
                    composer.p(false);
                } else {
                    composer.Z(73442785);
                    composer.p(false);
                    darkEmphasized = false;
                }
                color = darkEmphasized ? AppColors.i
                        : emphasized ? n12.f(4279243800L)
                        : ((Boolean) composer.j(ThemeLocals.m)).booleanValue() ? nd0.b(0.72F, AppColors.i)
                        : n12.f(4282007624L);
            }
            composer.p(false);
            // Weight depends only on emphasized, ue1.b0 or ue1.Y, so error text is bold only when
            // it is also emphasized. A defaulted size of 15 goes through kz1.t like an explicit
            // one.
            sj4.b(text, null, color, kz1.t(fontSize), emphasized ? ue1.b0 : ue1.Y, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty & 0xe, 0, 262058);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new kp1(text, fontSize, emphasized, error, changed, defaultFlags);
        }
    }

    public static final List normalizeList(List list) {
        // Empty lists become the shared g31.W and single-item lists an immutable singleton. Larger
        // lists are returned as given.
        switch (list.size()) {
            case 0: return g31.W;
            case 1: return singletonList(list.get(0));
            default: return list;
        }
    }

    public static final void QrCodeDialog(String content, String title, Function0 onDismiss, ti1 composer, int changed) {
        title.getClass();
        onDismiss.getClass();
        composer.a0(-248979522);
        // content has no null check, unlike title and onDismiss. It is still compared for its
        // slot.
        int dirty = changed | (composer.f(content) ? 4 : 2) | (composer.f(title) ? 32 : 16);
        if (composer.R(dirty & 1, (dirty & 0x93) != 146)) {
            // The bitmap is rebuilt only when content's slot reads changed or nothing is stored
            // yet. Otherwise the stored bitmap, possibly null, is reused across recompositions.
            int contentChanged = (dirty & 0xe) != 4 ? 0 : 1;
            Object cached = composer.O();
            if (contentChanged != 0 || cached == mh0.a) {
                try {
                    jt format = jt.QR_CODE;
                    // A new sp2 is created for each rebuild, with 780 by 780 requested.
                    tv matrix = new sp2((byte) 21).t(content, format, 780, 780, null);
                    // The bitmap takes its size from the matrix, not from the 780×780 request.
                    Bitmap bitmap = Bitmap.createBitmap(matrix.W, matrix.X, Bitmap.Config.ARGB_8888);
                    cached = bitmap;
                    int width = matrix.W;
                    // Pixels are set one at a time, column by column. A W by X matrix takes W·X
                    // setPixel calls, for example 608,400 for 780 by 780.
                    for (int x = 0; x < width; x++) {
                        int height = matrix.X;
                        for (int y = 0; y < height; y++) {
                            // -16777216 is 0xFF000000, opaque black for set modules; -1 is opaque
                            // white.
                            bitmap.setPixel(x, y, matrix.b(x, y) ? -16777216 : -1);
                        }
                    }
                } catch (Exception e) {
                    // An encoding failure stores null, so encoding is not retried until content
                    // changes.
                    cached = null;
                }
                composer.i0(cached);
            }
            Bitmap qrBitmap = (Bitmap) cached;
            // tl2.a receives onDismiss first and in the l lambda, title in dg0, and the bitmap
            // together with title in vk4. A null bitmap is passed on as is.
            tl2.a(onDismiss, Composables.lambda(748317302, new l(onDismiss, (byte) 7), composer), null, null,
                    Composables.lambda(457122546, new dg0(title, (byte) 16), composer),
                    Composables.lambda(-689417967, new vk4(qrBitmap, title, (byte) 17), composer), null, 0L, 0L, 0L, 0L, null,
                    composer, 1769526, 16284);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new r2(content, title, onDismiss, changed, (byte) 13);
        }
    }

    public static le1 parseFontFamily(XmlResourceParser parser, Resources resources)
            throws IOException, XmlPullParserException {
        int type;
        // Leading text and other non-element events are skipped. A document with no element is an
        // error.
        do {
            // next() is called before the first check, so the parser must not already be sitting
            // on the font-family start tag when this method is called.
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (!parser.getName().equals("font-family")) {
            skipSubtree(parser);
            return null;
        }

        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), pf3.b);
        String providerAuthority = array.getString(0);
        String providerPackage = array.getString(5);
        String query = array.getString(6);
        String fallbackQuery = array.getString(2);
        int certsId = array.getResourceId(1, 0);
        // Defaults when an attribute is absent: strategy 1 and timeout 500.
        int strategy = array.getInteger(3, 1);
        int timeoutMs = array.getInteger(4, 500);
        String systemFontFamilyName = array.getString(7);
        // The array is recycled before any child is read, so every attribute needed later is
        // copied into locals first.
        array.recycle();

        // A provider family needs both authority and package. Otherwise the children are read as
        // local font entries and the query attributes are ignored.
        if (providerAuthority != null && providerPackage != null) {
            // certsId 0 gives an empty list, so a provider family without a certificate array
            // still parses.
            List certs = loadBase64Array(resources, certsId);
            ArrayList familyFonts = new ArrayList<>();

            // The loop stops at font-family's own end tag, because each child's end tag is
            // consumed by skipSubtree or by the inner loops.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if (parser.getName().equals("fallback")) {
                    TypedArray fallbackArray = resources.obtainAttributes(Xml.asAttributeSet(parser), pf3.d);
                    fe1 font;
                    try {
                        String providerQuery = fallbackArray.getString(0);
                        String postscriptName = fallbackArray.getString(1);
                        String weightStr = fallbackArray.getString(2);
                        // query is mandatory on each fallback element. The TypedArray is recycled
                        // in finally even when this throws.
                        if (providerQuery == null) {
                            throw new XmlPullParserException("query attribute must be set in fallback element");
                        }
                        // Drains any elements nested inside fallback up to fallback's own end tag,
                        // so the outer loop resumes at the next sibling.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            skipSubtree(parser);
                        }
                        font = new fe1(providerAuthority, providerPackage, providerQuery, certs, postscriptName,
                                weightStr);
                    } finally {
                        fallbackArray.recycle();
                    }
                    // The add runs only after the try completed, so font is always assigned here.
                    // An exception skips the add.
                    familyFonts.add(font);
                } else {
                    skipSubtree(parser);
                }
            }

            // Fallback children take precedence. Once any is present, the query and fallbackQuery
            // attributes are ignored.
            if (!familyFonts.isEmpty()) {
                return new oe1(familyFonts, strategy, timeoutMs, systemFontFamilyName);
            }

            // Without fallback children, query comes first and fallbackQuery, when set, second.
            if (query != null) {
                // Example: query "name=A" with fallbackQuery "name=B" gives two fe1 entries in
                // that order, both with null postscript name and weight.
                familyFonts.add(new fe1(providerAuthority, providerPackage, query, certs, null, null));
                if (fallbackQuery != null) {
                    familyFonts.add(new fe1(providerAuthority, providerPackage, fallbackQuery, certs, null, null));
                }
                return new oe1(familyFonts, strategy, timeoutMs, systemFontFamilyName);
            }
            // Neither fallback children nor a query is an error reported through uk.m.
            uk.m("The provider font XML requires query attribute or fallback children.");
            return null;
        }

        ArrayList familyFonts = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if (parser.getName().equals("font")) {
                TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(parser), pf3.c);
                // Each value is read from the first index when present and from the alternate
                // index otherwise. The defaults are weight 400, not italic and ttc index 0. A font
                // is italic only when the value is 1.
                int weightAttr = fontArray.hasValue(8) ? 8 : 1;
                // Example: a font tag that sets only index 1 to 700 gives weight 700. If neither
                // index 8 nor index 1 is present, the weight is 400.
                int weight = fontArray.getInt(weightAttr, 400);
                boolean isItalic = 1 == fontArray.getInt(fontArray.hasValue(6) ? 6 : 2, 0);
                int ttcIndexAttr = fontArray.hasValue(9) ? 9 : 3;
                String varSettings = fontArray.getString(fontArray.hasValue(7) ? 7 : 4);
                int ttcIndex = fontArray.getInt(ttcIndexAttr, 0);
                int fontAttr = fontArray.hasValue(5) ? 5 : 0;
                // The resource id and the string come from the same attribute, so a font can be
                // given either as a resource or as a path.
                int resourceId = fontArray.getResourceId(fontAttr, 0);
                String filePath = fontArray.getString(fontAttr);
                fontArray.recycle();
                // Elements nested inside font are skipped up to font's own end tag before the ne1
                // is added.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubtree(parser);
                }
                familyFonts.add(new ne1(weight, ttcIndex, resourceId, filePath, varSettings, isItalic));
                continue;
            }
            skipSubtree(parser);
        }
        // A family with no font children yields null rather than an empty family.
        if (familyFonts.isEmpty()) {
            return null;
        }
        // Fonts keep the order in which they appear in the XML when they are copied into the ne1
        // array.
        return new me1((ne1[]) familyFonts.toArray(new ne1[0]));
    }

    public static final void ScreenScaffold(String title, String subtitle, Function0 onBack, boolean scrollable,
            sh1 actions, ComposerLambda content, ti1 composer, int changed, int defaultFlags) {
        title.getClass();
        composer.a0(-1695848835);
        int dirty;
        // This follows the ActionButton pattern: slots already carried in changed skip their
        // comparison, and defaulted parameters get their slot set without one.
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int subtitleDefault = defaultFlags & 2;
        String subtitleText;
        if (subtitleDefault != 0) {
            dirty |= 0x30;
            subtitleText = subtitle;
        } else if ((changed & 0x30) == 0) {
            subtitleText = subtitle;
            dirty |= composer.f(subtitle) ? 32 : 16;
        } else {
            subtitleText = subtitle;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onBack) ? 256 : 128;
        }
        int scrollableDefault = defaultFlags & 8;
        if (scrollableDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.g(scrollable) ? 2048 : 1024;
        }
        // 0x6000 is forced into the actions slot without comparing actions.
        int dirty1 = dirty | 0x6000;
        if ((0x30000 & changed) == 0) {
            dirty1 |= composer.h(content) ? 131072 : 65536;
        }
        sh1 usedActions;
        if (composer.R(dirty1 & 1, (0x12493 & dirty1) != 74898)) {
            if (subtitleDefault != 0) {
                subtitleText = null;
            }
            if (scrollableDefault != 0) {
                scrollable = false;
            }
            ComposerLambda defaultActions = n35.b;
            z91 insets = new z91();
            // title and onBack go into su0, and subtitleText, content and scrollable into gp1.
            // editorScaffold sees the resolved defaults: null subtitle and scrollable false.
            EditorScaffold.editorScaffold(null, Composables.lambda(-980896447, new su0(title, onBack), composer), null, null, null, 0, 0L, 0L, insets,
                    Composables.lambda(211598220, new gp1((byte) 0, subtitleText, content, scrollable), composer), composer,
                    805306416, 253);
            usedActions = defaultActions;
        } else {
            composer.U();
            usedActions = actions;
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new hp1(title, subtitleText, onBack, scrollable, usedActions, content, changed, defaultFlags);
        }
    }

    public static dn0 plusContext(bn0 element, dn0 context) {
        context.getClass();
        // Adding to the empty context e31.W returns element itself. Otherwise element is folded in
        // through H.
        if (context == e31.W) {
            return element;
        }
        return (dn0) context.H(new og0((byte) 22), element);
    }

    public static final void LoadingIndicator(int changed, ti1 composer) {
        composer.a0(-842445260);
        // The second argument is true whenever changed is non-zero. Only a call with changed 0
        // takes the U() path.
        if (composer.R(changed & 1, changed != 0)) {
            qv boxAlignment = i8.b0;
            oq2 boxModifier = fu2.U(p14.c(Modifier.Companion, 1.0F), 0.0F, 24.0F, 1);
            tn2 boxPolicy = fx.c(boxAlignment, false);
            int compositeKey = Long.hashCode(composer.T);
            d83 locals = composer.l();
            oq2 materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            gh0.j.getClass();
            composer.c0();
            if (composer.S) {
                composer.k(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.l0();
            }
            NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, boxPolicy);
            NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer keyValue = compositeKey;
            NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyValue);
            NodeUpdater.checkNode(composer);
            NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            de3.a(null, AppColors.a, 0.0F, 0L, 0, 0.0F, composer, 0);
            composer.p(true);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            // changed is the only argument, so it is all the restart object keeps.
            scope.d = new og0(changed);
        }
    }

    public static List loadBase64Array(Resources resources, int arrayResId) {
        // Id 0 means no certificate array and gives an empty list.
        if (arrayResId == 0) return Collections.emptyList();
        TypedArray ta = resources.obtainTypedArray(arrayResId);
        try {
            if (ta.length() == 0) return Collections.emptyList();
            // The result is always a list of lists. An array referring to two string arrays of 2
            // and 3 entries gives two inner lists of 2 and 3 decoded byte arrays.
            List<List<byte[]>> result = new ArrayList<>();
            // Type 1 is a resource reference: the array lists further string arrays.
            if (ta.getType(0) == 1) {
                // Each referenced string array becomes one inner list, and entries with id 0 are
                // skipped.
                for (int i = 0; i < ta.length(); ++i) {
                    int resId = ta.getResourceId(i, 0);
                    if (resId != 0) {
                        String[] urls = resources.getStringArray(resId);
                        List<byte[]> dataList = new ArrayList<>();
                        for (String data : urls) {
                            // Base64.decode throws IllegalArgumentException on a malformed entry.
                            dataList.add(Base64.decode(data, Base64.DEFAULT));
                        }
                        result.add(dataList);
                    }
                }
            } else {
                // A plain string array becomes a single inner list.
                final String[] datas = resources.getStringArray(arrayResId);
                List<byte[]> dataList = new ArrayList<>();
                for (String data : datas) {
                    dataList.add(Base64.decode(data, Base64.DEFAULT));
                }
                result.add(dataList);
            }
            return result;
        } finally {
            // The array is recycled on every path, including the early empty return.
            ta.recycle();
        }
    }

    public static final void EditDialog(String title, String initialValue, String label, String confirmText,
            Function1 onSave, Function0 onDismiss, ti1 composer, int changed) {
        title.getClass();
        initialValue.getClass();
        label.getClass();
        confirmText.getClass();
        onSave.getClass();
        onDismiss.getClass();
        composer.a0(-2127169353);
        // Five arguments are compared: title, initialValue, label, confirmText and onSave.
        // onDismiss gets no comparison here.
        int dirty = changed | (composer.f(title) ? 4 : 2) | (composer.f(initialValue) ? 32 : 16)
                | (composer.f(label) ? 256 : 128) | (composer.f(confirmText) ? 2048 : 1024)
                | (composer.h(onSave) ? 16384 : 8192);
        if (composer.R(dirty & 1, (0x12493 & dirty) != 74898)) {
            // The text state is recreated only when initialValue changes. Typing survives
            // recomposition, but a new initial value resets it.
            int initialChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object remembered = composer.O();
            if (initialChanged != 0 || remembered == mh0.a) {
                // The same kt2 goes both to the confirm lambda r2, with onSave and confirmText,
                // and to the field lambda vk4, with label. Both see the same edited text.
                remembered = ov1.J0(initialValue);
                composer.i0(remembered);
            }
            kt2 textState = (kt2) remembered;
            tl2.a(onDismiss, Composables.lambda(1186139503, new r2(onSave, textState, confirmText), composer), null,
                    Composables.lambda(1596749869, new l(onDismiss, (byte) 4), composer),
                    Composables.lambda(2007360235, new dg0(title, (byte) 10), composer),
                    Composables.lambda(65181770, new vk4(textState, label, (byte) 16), composer), null, 0L, 0L, 0L, 0L, null,
                    composer, 1772598, 16276);
        } else {
            composer.U();
        }
        uh3 scope = composer.t();
        if (scope != null) {
            scope.d = new u70(title, initialValue, label, confirmText, onSave, onDismiss, changed, (byte) 1);
        }
    }

    public static final et3 rememberScrollState(ti1 composer) {
        Object[] inputs = new Object[0];
        // The constant 0 is the only key, so an hq2 is created only when the slot reads mh0.a or
        // when d reports a change. The empty inputs array gives rememberSaveable no keys.
        boolean changed = composer.d(0);
        Object remembered = composer.O();
        if (changed || remembered == mh0.a) {
            remembered = new hq2((byte) 27);
            composer.i0(remembered);
        }
        Function0 initializer = (Function0) remembered;
        return (et3) Composables.rememberSaveable(inputs, et3.k, initializer, composer, 0);
    }

    public static final void launchedEffect(Function2 block, ti1 composer, Object key) {
        dn0 coroutineContext = composer.R;
        boolean changed = composer.f(key);
        Object remembered = composer.O();
        // A new i62 built with the composer's coroutine context R replaces the stored one when key
        // differs or the slot holds mh0.a.
        if (changed || remembered == mh0.a) {
            remembered = new i62(coroutineContext, block);
            composer.i0(remembered);
        }
        i62 effect = (i62) remembered;
    }

    // Resolves type variables of toResolve against context; visited guards against recursive bounds.
    public static Type resolveTypeVariable(Type context, Class rawType, Type toResolve, HashMap visited) {
        // visited maps each variable to void.class while it is being resolved and to its result
        // afterwards. Meeting a variable still marked void.class means the chain came back to it,
        // and the variable itself is returned unresolved.
        TypeVariable resolving = null;
        TypeVariable typeVariable;
        resolveLoop:
        do {
            // Non-variable types are resolved structurally in a single pass and leave the loop
            // through break. Only type variables go round the loop.
            if (!(toResolve instanceof TypeVariable)) {
                if (toResolve instanceof Class) {
                    Class arrayClass = (Class) toResolve;
                    if (arrayClass.isArray()) {
                        Class componentType = arrayClass.getComponentType();
                        Type newComponentType = resolveTypeVariable(context, rawType, componentType, visited);
                        // A new array type is built only when the component changed, so unchanged
                        // input comes back as the same object.
                        if (!Objects.equals(componentType, newComponentType)) {
                            toResolve = new ql1(newComponentType);
                        }
                        break;
                    }
                }
                if (toResolve instanceof GenericArrayType) {
                    GenericArrayType arrayType = (GenericArrayType) toResolve;
                    Type componentType = arrayType.getGenericComponentType();
                    Type newComponentType = resolveTypeVariable(context, rawType, componentType, visited);
                    if (!Objects.equals(componentType, newComponentType)) {
                        toResolve = new ql1(newComponentType);
                    }
                } else if (toResolve instanceof ParameterizedType) {
                    ParameterizedType parameterized = (ParameterizedType) toResolve;
                    Type ownerType = parameterized.getOwnerType();
                    Type newOwnerType = resolveTypeVariable(context, rawType, ownerType, visited);
                    boolean ownerUnchanged = Objects.equals(newOwnerType, ownerType);
                    Type[] args = parameterized.getActualTypeArguments();
                    boolean cloned = false;
                    for (int i = 0, length = args.length; i < length; i++) {
                        // Example: for List<T> with T resolving to String, the arguments are
                        // cloned and an rl1 for List<String> is built. For List<String> nothing
                        // changes and the same object is returned.
                        Type resolvedArgument = resolveTypeVariable(context, rawType, args[i], visited);
                        if (!Objects.equals(resolvedArgument, args[i])) {
                            if (!cloned) {
                                // The array is cloned on the first change only. The array from
                                // getActualTypeArguments is never written to, and unchanged
                                // arguments cost no copy.
                                args = (Type[]) args.clone();
                                cloned = true;
                            }
                            args[i] = resolvedArgument;
                        }
                    }
                    if (!ownerUnchanged || cloned) {
                        toResolve = new rl1(newOwnerType, (Class) parameterized.getRawType(), args);
                    }
                } else if (toResolve instanceof WildcardType) {
                    WildcardType wildcard = (WildcardType) toResolve;
                    Type[] lowerBounds = wildcard.getLowerBounds();
                    Type[] upperBounds = wildcard.getUpperBounds();
                    // The lower bound is tried first because ? super X also reports Object as its
                    // upper bound. A resolved bound that is itself a wildcard contributes its own
                    // bounds. So ? super T, with T bound to ? super Number, becomes ? super
                    // Number.
                    if (lowerBounds.length == 1) {
                        Type lowerBound = resolveTypeVariable(context, rawType, lowerBounds[0], visited);
                        // The comparison is by reference, so a bound that resolves to an equal but
                        // new object still counts as changed and rebuilds the wildcard.
                        if (lowerBound != lowerBounds[0]) {
                            Type[] bounds = lowerBound instanceof WildcardType
                                    ? ((WildcardType) lowerBound).getLowerBounds()
                                    : new Type[]{lowerBound};
                            toResolve = new sl1(new Type[]{Object.class}, bounds);
                        }
                    } else if (upperBounds.length == 1) {
                        Type upperBound = resolveTypeVariable(context, rawType, upperBounds[0], visited);
                        if (upperBound != upperBounds[0]) {
                            Type[] bounds = upperBound instanceof WildcardType
                                    ? ((WildcardType) upperBound).getUpperBounds()
                                    : new Type[]{upperBound};
                            toResolve = new sl1(bounds, emptyTypeArray);
                        }
                    }
                }
                break;
            }
            typeVariable = (TypeVariable) toResolve;
            Type previouslyResolved = (Type) visited.get(typeVariable);
            if (previouslyResolved != null) {
                return previouslyResolved == void.class ? toResolve : previouslyResolved;
            }
            // Mark as being resolved.
            visited.put(typeVariable, void.class);
            // Only the first variable of a chain gets its final result stored at the end. The
            // variables passed through on the way keep the void.class mark.
            if (resolving == null) {
                resolving = typeVariable;
            }
            GenericDeclaration declaration = typeVariable.getGenericDeclaration();
            Class declaringClass = declaration instanceof Class ? (Class) declaration : null;
            if (declaringClass != null) {
                // Example: resolving AbstractList's E from ArrayList<String> first finds
                // AbstractList<E> with ArrayList's E. The loop then continues with that E, which
                // resolves against ArrayList<String> to String.
                Type declaredBy = getGenericSupertype(context, rawType, declaringClass);
                if (declaredBy instanceof ParameterizedType) {
                    TypeVariable[] typeParameters = declaringClass.getTypeParameters();
                    for (int i = 0, length = typeParameters.length; i < length; i++) {
                        if (typeVariable.equals(typeParameters[i])) {
                            // The actual argument may itself be a type variable of another class,
                            // so the loop runs again on it instead of returning.
                            toResolve = ((ParameterizedType) declaredBy).getActualTypeArguments()[i];
                            continue resolveLoop;
                        }
                    }
                    t31.n();
                    return null;
                }
            }
            // This covers variables declared by a method or constructor, and variables whose
            // declaring class is not seen as parameterized from context. They stay as they are,
            // and this also ends the loop.
            toResolve = typeVariable;
        } while (toResolve != typeVariable);
        // resolving is null when the input was never a type variable, so structural results are
        // not cached in visited.
        if (resolving != null) {
            visited.put(resolving, toResolve);
        }
        return toResolve;
    }

    public static final void launchedEffectTwoKeys(Object key1, Object key2, Function2 block, ti1 composer) {
        dn0 coroutineContext = composer.R;
        // Keys are combined with | rather than || so f is called on every key each time.
        // Short-circuiting would skip comparing the later keys once an earlier one had changed.
        boolean changed = composer.f(key1) | composer.f(key2);
        Object remembered = composer.O();
        if (changed || remembered == mh0.a) {
            remembered = new i62(coroutineContext, block);
            composer.i0(remembered);
        }
        i62 effect = (i62) remembered;
    }

    // Samples a dimensionX x dimensionY grid from image through the perspective transform.
    public static tv sampleGrid(tv image, int dimensionX, int dimensionY, s83 transform) throws ax2 {
        // A zero or negative grid size is reported with the same ax2 as a point that falls off the
        // image.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw ax2.a();
        }
        // bits has the requested grid size, independent of the image size. Only the sampled
        // positions depend on the image.
        tv bits = new tv(dimensionX, dimensionY);
        // points holds the x,y pairs of one row, so it needs two floats per column.
        int max = dimensionX * 2;
        float[] points = new float[max];
        for (int y = 0; y < dimensionY; y++) {
            // Cells are sampled at their centres. For dimensionX 21 the 42 floats hold the pairs
            // (0.5, y+0.5), (1.5, y+0.5) … (20.5, y+0.5).
            float rowValue = y + 0.5F;
            for (int x = 0; x < max; x += 2) {
                points[x] = x / 2 + 0.5F;
                points[x + 1] = rowValue;
            }
            // The nine coefficients are read again for each row, but transform is never written
            // here, so every row uses the same mapping.
            float a11 = transform.a;
            float a12 = transform.b;
            float a13 = transform.c;
            float a21 = transform.d;
            float a22 = transform.e;
            float a23 = transform.f;
            float a31 = transform.g;
            float a32 = transform.h;
            float a33 = transform.i;
            int last = max - 1;
            for (int j = 0; j < last; j += 2) {
                float px = points[j];
                int next = j + 1;
                float py = points[next];
                // This is the projective mapping of each cell centre: x' = (a11·x + a21·y + a31) /
                // (a13·x + a23·y + a33). y' is computed the same way with a12, a22 and a32 over
                // the same denominator.
                float denominator = a23 * py + a13 * px + a33;
                points[j] = (a21 * py + a11 * px + a31) / denominator;
                points[next] = (py * a22 + px * a12 + a32) / denominator;
            }
            int width = image.W;
            int height = image.X;
            // Nudge points that fall just outside the image, from the start.
            boolean nudged = true;
            // Only the run of points at the start of the row is checked. The loop goes on while
            // the point just checked needed clamping, and stops at the first point that lies
            // inside in both x and y. Interior points that land outside are caught when sampling
            // instead.
            for (int offset = 0; offset < last && nudged; offset += 2) {
                int px = (int) points[offset];
                int next = offset + 1;
                int py = (int) points[next];
                // Casting truncates toward zero. So -0.7 becomes 0 and is left alone, -1.3 becomes
                // -1 and is pulled to 0, and -2.1 becomes -2 and fails the whole sample. The same
                // one-pixel allowance applies at width and height.
                if (px < -1 || px > width || py < -1 || py > height) {
                    throw ax2.a();
                }
                if (px == -1) {
                    points[offset] = 0.0F;
                    nudged = true;
                } else if (px != width) {
                    nudged = false;
                } else {
                    points[offset] = width - 1;
                    nudged = true;
                }
                if (py == -1) {
                    points[next] = 0.0F;
                } else {
                    if (py != height) {
                        continue;
                    }
                    points[next] = height - 1;
                }
                nudged = true;
            }
            // And from the end.
            nudged = true;
            // This is the same scan from the last point backwards, so both ends of the row get the
            // one-pixel allowance.
            for (int offset = max - 2; offset >= 0 && nudged; offset -= 2) {
                int px = (int) points[offset];
                int next = offset + 1;
                int py = (int) points[next];
                if (px < -1 || px > width || py < -1 || py > height) {
                    throw ax2.a();
                }
                if (px == -1) {
                    points[offset] = 0.0F;
                    nudged = true;
                } else if (px != width) {
                    nudged = false;
                } else {
                    points[offset] = width - 1;
                    nudged = true;
                }
                if (py == -1) {
                    points[next] = 0.0F;
                } else {
                    if (py != height) {
                        continue;
                    }
                    points[next] = height - 1;
                }
                nudged = true;
            }
            for (int x = 0; x < max; x += 2) {
                try {
                    // Each point is truncated with (int) before sampling. A centre that maps to x
                    // 12.9 reads pixel 12.
                    if (image.b((int) points[x], (int) points[x + 1])) {
                        // Output column x/2 gets the bit, matching the pair layout of points.
                        bits.h(x / 2, y);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A point in the middle of the row can still map outside the image. The index
                    // error is turned into ax2 so callers see one kind of failure.
                    throw ax2.a();
                }
            }
        }
        return bits;
    }

    public static final void launchedEffectThreeKeys(Object key1, Object key2, Object key3, Function2 block,
            ti1 composer) {
        dn0 coroutineContext = composer.R;
        // | rather than || so that f runs on all three keys on every call.
        boolean changed = composer.f(key1) | composer.f(key2) | composer.f(key3);
        Object remembered = composer.O();
        if (changed || remembered == mh0.a) {
            remembered = new i62(coroutineContext, block);
            composer.i0(remembered);
        }
        i62 effect = (i62) remembered;
    }

    public static oq2 scrollModifier(oq2 modifier, et3 state, boolean vertical) {
        k13 verticalOrientation = k13.Vertical;
        k13 orientation = vertical ? verticalOrientation : k13.Horizontal;
        is2 interactionSource = state.e;
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Three parts are chained in this order: q35.l with qr1.c for vertical or qr1.b for
        // horizontal, then an ft3 carrying state's interaction source and orientation, then a du3
        // with state and vertical.
        return modifier.P(orientation == verticalOrientation ? q35.l(modifierCompanion, qr1.c)
                        : q35.l(modifierCompanion, qr1.b))
                .P(new ft3(null, null, null, interactionSource, orientation, state, true, true))
                .P(new du3(state, vertical));
    }

    public static final void recordSideEffect(Function0 effect, ti1 composer) {
        f13 changes = composer.M.b.w;
        changes.V(t03.d);
        // effect is not invoked by this method. It is handed to zy1.N together with the changes
        // list taken from composer.M.b.w, after t03.d is passed to V.
        zy1.N(changes, 0, effect);
    }

    public static void skipSubtree(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // Must be called with the parser on a START_TAG. depth starts at 1, and the method returns
        // right after the matching END_TAG.
        int depth = 1;
        while (depth > 0) {
            // Text and other events leave depth unchanged. Example: starting on the start tag of
            // <a><b/></a>, the loop reads b's start (2), b's end (1) and a's end (0), and then
            // returns.
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    public static ArrayList mutableListOf(Object... items) {
        // Both paths build a new ArrayList, so the result is always a fresh list that can grow.
        if (items.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new co(items, true));
    }

    public static oq2 backgroundBrush(oq2 modifier, gy brush, j04 shape, int defaultFlags) {
        // Bit 2 of defaultFlags replaces shape with ln2.B0.
        j04 usedShape = (defaultFlags & 2) != 0 ? ln2.B0 : shape;
        return modifier.P(new ns(0L, brush, usedShape, 1));
    }

    public static void throwIndexOverflow() {
        // Always throws, so a call never returns normally.
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final oq2 backgroundColor(oq2 modifier, long color, j04 shape) {
        // Passes color with a null brush and 2, where backgroundBrush passes 0L, a brush and 1.
        return modifier.P(new ns(color, null, shape, 2));
    }

    public static String operatingModeToString(int value) {
        // Example: 2 gives "OperatingMode(mode=2)". No value is mapped to a name.
        return "OperatingMode(mode=" + value + ")";
    }

    // Binary search over the whole list; returns the index, or -(insertion point + 1).
    public static int binarySearch(ArrayList list, Comparable key) {
        // The list must be sorted ascending under fu2.u. With duplicates, any matching index may
        // be returned. Example: for [1, 3, 5] and key 4 the search ends with low 2, so the result
        // is -3.
        int high = list.size();
        list.getClass();
        int size = list.size();
        if (high >= 0) {
            if (high > size) {
                xd0.i(u81.p(high, "toIndex (", size, ") is greater than size (", ")."));
            }
        } else {
            uk.m(u81.q(high, "fromIndex (0) is greater than toIndex (", ")."));
        }
        high--;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            int mid = (low + high) >>> 1;
            // Example: for [1, 3, 5] and key 5, mid 1 compares 3 with 5 and sets low to 2. Then
            // mid 2 matches and 2 is returned.
            int comparison = fu2.u((Comparable) list.get(mid), key);
            if (comparison < 0) {
                low = mid + 1;
                continue;
            }
            if (comparison <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        // low is the insertion point. Adding one before negating keeps a miss at index 0 apart
        // from a hit at index 0: key 0 in [1, 3, 5] returns -1.
        low++;
        return -low;
    }

    public static String typeToString(Type type) {
        if (type instanceof Class) {
            // Class names use getName, e.g. "java.lang.String", or "[I" for int[], without the
            // "class " prefix that toString adds.
            return ((Class) type).getName();
        }
        return type.toString();
    }

    public static ce2 buildList(ce2 builder) {
        builder.k();
        // Y is set before the check. A builder whose X is 0 is replaced by the shared ce2.Z.
        builder.Y = true;
        if (builder.X > 0) {
            return builder;
        }
        return ce2.Z;
    }

    // Keeps the items whose index lies in [firstIndex, lastIndex], added to the pinned ones, sorted.
    public static final List visibleItems(int firstIndex, int lastIndex, ArrayList items, List pinnedItems) {
        // With no items the result is g31.W, even if pinnedItems is non-empty. Pinned items are
        // kept whatever their index. The index bounds are inclusive, and the result is sorted with
        // sortComparator.
        if (items.isEmpty()) {
            return g31.W;
        }
        // The result starts as a new list holding the pinned items, so pinnedItems is not changed.
        // An item that is pinned and also in range is added a second time.
        ArrayList result = new ArrayList<>(pinnedItems);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ba2 item = (ba2) items.get(i);
            int index = item.getIndex();
            if (firstIndex <= index && index <= lastIndex) {
                result.add(item);
            }
        }
        ld0.E0(result, sortComparator);
        return result;
    }

    public static final g00 channelFlow(Function2 block) {
        ny overflow = ny.SUSPEND;
        e31 emptyContext = e31.W;
        // block is stored in the g00 together with e31.W, -2 and ny.SUSPEND. Nothing runs when
        // channelFlow is called.
        return new g00(block, emptyContext, -2, overflow);
    }

    public static oq2 verticalScroll(oq2 modifier, et3 state) {
        return scrollModifier(modifier, state, true);
    }

    // Opens the named output on the target, writes the value and closes it.
    public void writeValue(zp3 target, Object value) {
        target.getClass();
        // A null value opens no output. R() runs only after a successful write. br4.j receives the
        // failure, or null on success, and the original Throwable is rethrown.
        if (value == null) {
            return;
        }
        // getName() chooses which output on target is opened, so each subclass writes under its
        // own name.
        bq3 out = target.Y(getName());
        try {
            write(out, value);
            out.R();
        } catch (Throwable e) {
            br4.j(out, e);
            throw e;
        }
        br4.j(out, null);
    }

    /**
     * Subclasses return the name that writeValue passes to target.Y.
     */
    public abstract String getName();

    /**
     * Receives the output opened by writeValue and a non-null value. After it returns, writeValue
     * calls out.R() and br4.j itself.
     */
    public abstract void write(bq3 out, Object value);
}
