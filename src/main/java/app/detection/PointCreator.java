/*
 * Rebuilds a Point from a Parcel by reading doubles x (id 2) and y (id 3) from a tagged-field
 * block. A coordinate that is absent stays 0.0, and other ids are skipped.
 */
package app.detection;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class PointCreator implements Parcelable.Creator {

	public PointCreator()
	{
		return;
	}

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		int end = ParcelReader.readHeader(parcel);
		double x = 0.0;
		double y = 0.0;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The char cast keeps the low 16 bits of the header as the field id.
			switch (((char) header)) {
				case 2:
					x = ParcelReader.readDouble(parcel, header);
					break;
				case 3:
					y = ParcelReader.readDouble(parcel, header);
					break;
				default:
					ParcelReader.skipField(parcel, header);
					break;
			}
		}
		ParcelReader.checkEnd(parcel, end);
		return new Point(x, y);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new Point[size];
	}
}
