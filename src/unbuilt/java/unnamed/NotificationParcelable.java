/*
 * Wraps a tag and a ForegroundInfo (notification id, service type and Notification) so they can
 * pass through a Parcel. The constructor reads in the order writeToParcel writes: tag, id, type,
 * then the Notification. Changing either order alone misreads every later field.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

public final class NotificationParcelable implements Parcelable {
    public static final Parcelable.Creator<NotificationParcelable> CREATOR = new ParcelableCreator((byte) 14);

    public final String tag;
    public final ForegroundInfo notificationData;

    public NotificationParcelable(Parcel in) {
        this.tag = in.readString();
        int id = in.readInt();
        int type = in.readInt();
        // The Notification is loaded with this class's class loader.
        Notification notification = in.readParcelable(NotificationParcelable.class.getClassLoader());
        this.notificationData = new ForegroundInfo(id, notification, type);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        ForegroundInfo info = this.notificationData;
        dest.writeInt(info.notificationId);
        dest.writeInt(info.serviceType);
        dest.writeParcelable(info.notification, flags);
    }
}
