package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The in-build piece of unnamed.ImageSource: type 0, an app icon by package name with a Context in
 * owner. The image loader's fetchers of the other types stand in
 * src/unbuilt/java/unnamed/ImageSource.java (see README); without that loader, a() gives the
 * icon itself.
 */
public final class ImageSource {
    public final Object owner;
    public final byte type;
    public final Object input;

    public ImageSource(Context context, String packageName) {
        this.type = (byte) 0;
        // Calling getClass() on a null context throws here, at construction, not later in a().
        context.getClass();
        this.input = packageName;
        this.owner = context;
    }

    public final Object a() {
        byte type = this.type;
        switch (type) {
            case 0:
                Context context = (Context) this.owner;
                String packageName = (String) this.input;
                Drawable icon;
                try {
                    // The "__unknown_app__" package gets the platform help icon. If that is null,
                    // it gets the default app icon.
                    if (packageName.equals("__unknown_app__")) {
                        icon = context.getDrawable(android.R.drawable.ic_menu_help);
                        if (icon == null) {
                            icon = context.getDrawable(android.R.drawable.sym_def_app_icon);
                        }
                    } else {
                        icon = context.getPackageManager().getApplicationIcon(packageName);
                    }
                } catch (Exception e) {
                    icon = null;
                }
                if (icon == null) {
                    return null;
                }
                return icon;
            default:
                // The other types stand in src/unbuilt/java/unnamed/ImageSource.java.
                throw new UnsupportedOperationException("ImageSource type " + type);
        }
    }
}
