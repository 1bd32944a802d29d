/*
 * Builds one of many unrelated objects when a() is called, chosen by the byte tag given at
 * construction. Tags 0 to 6 open MMKV stores by fixed ID, tag 8 builds a network request, and
 * other tags create helper objects, wrap initial values with ov1.J0, or return null. Tags 18 and
 * 19 sort a catalog list before building their result.
 */
package unnamed;

import android.graphics.PathMeasure;
import android.net.NetworkRequest;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class StorageKeyProvider implements Function0 {
    public final byte tag;

    public StorageKeyProvider(byte b) {
        this.tag = b;
    }

    @Override
    public final Object a() {
        byte b = this.tag;
        ArrayList result = null;
        // Any tag above 28, or a negative one, takes the default branch and returns
        // ov1.J0(Boolean.FALSE).
        switch (b) {
            case 0:
                // Each ID names a separate MMKV instance, so tags 0 through 6 return distinct
                // stores.
                return MMKV.mmkvWithID("MAIN");
            case 1:
                return MMKV.mmkvWithID("PROFILE_FULL_CONFIG");
            case 2:
                return MMKV.mmkvWithID("SERVER_RAW");
            case 3:
                return MMKV.mmkvWithID("SERVER_AFF");
            case 4:
                return MMKV.mmkvWithID("SUB");
            case 5:
                return MMKV.mmkvWithID("ASSET");
            case 6:
                return MMKV.mmkvWithID("SETTING");
            case 7:
                {
                    // Creates a scope from e31.W and passes it to sl2.e before returning it.
                    ll0 scope = sl2.a(e31.W);
                    sl2.e(scope, null);
                    return scope;
                }
            case 8:
                // Capabilities 12 and 13: internet access, not restricted.
                return new NetworkRequest.Builder().addCapability(12).addCapability(13).build();
            case 9:
                return new s23();
            case 10:
                return new se(new PathMeasure());
            case 11:
                // Tags 11, 13, 22, 23, 26 and the default all pass Boolean.FALSE; tag 12 passes a
                // string instead.
                return ov1.J0(Boolean.FALSE);
            case 12:
                return ov1.J0("");
            case 13:
                return ov1.J0(Boolean.FALSE);
            case 14:
                return gs4.a;
            case 15:
                return null;
            case 16:
                {
                    zq0 ignored = vv0.a;
                    return qq0.Y;
                }
            case 17:
                // Breaks out with result still null, so a() returns null for tag 17.
                break;
            case 18:
                {
                    // Sorts the primary catalog with comparator variant 16; an empty sorted list
                    // yields a new empty ArrayList.
                    List sorted = hd0.h1((List) ItemCatalog.primaryItems.getValue(), new ItemComparator((byte) 16));
                    ArrayList items = new ArrayList<>();
                    if (sorted.size() <= 0) {
                        result = items;
                        break;
                    }
                    sorted.get(0).getClass();
                    tv4.d();
                    break;
                }
            case 19:
                {
                    // Same as tag 18 but over the secondary catalog with comparator variant 17,
                    // returning directly instead of breaking.
                    List sorted = hd0.h1((List) ItemCatalog.secondaryItems.getValue(), new ItemComparator((byte) 17));
                    ArrayList items = new ArrayList<>();
                    if (sorted.size() <= 0) {
                        result = items;
                    } else {
                        sorted.get(0).getClass();
                        tv4.d();
                    }
                    return result;
                }
            case 20:
                return null;
            case 21:
                return new nn3();
            case 22:
                return ov1.J0(Boolean.FALSE);
            case 23:
                return ov1.J0(Boolean.FALSE);
            case 24:
                return new pq3(new LinkedHashMap<>());
            case 25:
                return null;
            case 26:
                return ov1.J0(Boolean.FALSE);
            case 27:
                return new et3(0);
            case 28:
                return null;
            default:
                return ov1.J0(Boolean.FALSE);
        }
        return result;
    }
}
