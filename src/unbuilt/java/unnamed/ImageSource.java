/*
 * Turns one stored input into an image result, with the type byte choosing how input and owner are
 * cast. A byte array goes into a new ly through b0 with its length, and a ByteBuffer is read
 * through an lz wrapped in ng3; either becomes a b91 with options.f inside a d44. Any other type
 * treats input as a Drawable: a VectorDrawable is first drawn into a bitmap and rewrapped as a
 * BitmapDrawable, and the result is a uu1. Every result carries the same MEMORY data source.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.ByteBuffer;

/**
 * The type byte picks what a() loads. 0 (in the build: src/main/java/unnamed/ImageSource.java) is an app icon by package name with a Context in owner. 1
 * is a byte array and 2 is a ByteBuffer. Any other value is a Drawable. Every case except 0
 * expects an h13 in owner.
 */
public final class ImageSource implements s81 {
    public final Object owner;
    public final byte type;
    public final Object input;

    /**
     * The h13 is kept in the untyped owner field and cast back to h13 by each case of a().
     */
    public ImageSource(Object input, h13 options, byte type) {
        this.type = type;
        this.input = input;
        this.owner = options;
    }

    @Override
    public final Object a() {
        byte type = this.type;
        zo0 dataSource = zo0.MEMORY;
        switch (type) {
            case 1:
                ly source = new ly();
                byte[] bytes = (byte[]) this.input;
                source.b0(bytes.length, bytes);
                h13 options = (h13) this.owner;
                // The byte-array case passes null as the third b91 argument, where the buffer case
                // passes an mz.
                return new d44(new b91(source, options.f, null), null, dataSource);
            case 2:
                ByteBuffer buffer = (ByteBuffer) this.input;
                lz bufferSource = new lz(buffer);
                h13 bufferOptions = (h13) this.owner;
                // The same buffer is used twice: it is read through lz and ng3, and it is also
                // handed to mz.
                return new d44(new b91(new ng3(bufferSource), bufferOptions.f, new mz(buffer)), null, dataSource);
            default:
                h13 drawableOptions = (h13) this.owner;
                Drawable drawable = (Drawable) this.input;
                Bitmap.Config[] validConfigs = rv4.a;
                boolean isVector = drawable instanceof VectorDrawable;
                // Only a VectorDrawable is drawn to a bitmap sized from the options. isVector is
                // passed on so the result records that this happened.
                if (isVector) {
                    // The last argument is true only when the options' d field is INEXACT.
                    Bitmap bitmap = n12.B(drawable, vv1.a(drawableOptions), drawableOptions.b, drawableOptions.c,
                            (m14) n35.F(drawableOptions, tv1.b), drawableOptions.d == tb3.INEXACT);
                    Resources resources = drawableOptions.a.getResources();
                    // The Resources come from the options' a field, so ComposeUtils.f below gets
                    // the BitmapDrawable rather than the vector.
                    drawable = new BitmapDrawable(resources, bitmap);
                }
                return new uu1(ComposeUtils.f(drawable), isVector, dataSource);
        }
    }
}
