/*
 * Hydra records the three most recent locations that Android flags as coming from a mock provider,
 * in a fixed ring of slots. Each record holds the time it was seen and the provider name.
 * toRecordString joins the records oldest-first into one string. Writer and reader both
 * synchronize on the records array.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

public class Hydra implements LocationListener
{
	/**
	 * Bullace factory that builds a fresh Hydra on each create call.
	 */
	public static final Bullace<Hydra> FACTORY;

	public final MockLocationEntry[] records;
	public volatile int writeIndex;

	public static class MockLocationEntry
	{
		public long timestamp;
		public String provider;
	}

	static
	{
		FACTORY=new Bullace<Hydra>()
		{
			@Override
			public Hydra create()
			{
				return new Hydra();
			}
		};
	}

	public Hydra()
	{
		// Ring capacity is 3, so a fourth mock fix overwrites the oldest slot.
		records=new MockLocationEntry[3];
		writeIndex=0;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Location.isFromMockProvider exists only from API 18 (JELLY_BEAN_MR2), so older devices
		// record nothing.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)return;

		if(location==null)return;

		if(!location.isFromMockProvider())return;

		synchronized(records)
		{
			MockLocationEntry entry=records[writeIndex];

			if(entry==null)
			{
				entry=new MockLocationEntry();
				records[writeIndex]=entry;
			}

			// The index advances before the fields are filled. Both steps happen under the same
			// lock, so a reader never sees the half-updated entry.
			writeIndex=(writeIndex+1)%records.length;
			entry.timestamp=System.currentTimeMillis();
			entry.provider=location.getProvider();
		}
	}

	@Override
	public void onStatusChanged(String provider,int status,Bundle extras){}

	@Override
	public void onProviderEnabled(String provider){}

	@Override
	public void onProviderDisabled(String provider){}

	/**
	 * Starts at writeIndex, the oldest slot once full (slot 0 before that), and walks one full turn, stopping early at
	 * the first empty slot. Returns null when nothing is appended.
	 */
	public String toRecordString()
	{
		StringBuilder builder=new StringBuilder();

		synchronized(records)
		{
			// Example: after four fixes writeIndex is 1, slot 1 is the oldest, and the walk visits
			// slots 1, 2, 0. With only two fixes, slot 2 is empty, so the walk starts at slot 0.
			int index=records[writeIndex]==null?0:writeIndex;

			while(true)
			{
				MockLocationEntry item=records[index];

				if(item==null)break;

				if(builder.length()>0)builder.append(decrypt_string.decrypt(new int[]{2903,123}));

				builder.append(item.timestamp);
				builder.append(decrypt_string.decrypt(new int[]{57069,215}));
				builder.append(item.provider);

				index=(index+1)%records.length;

				if(index!=writeIndex)continue;

				break;
			}
		}

		return builder.length()>0?builder.toString():null;
	}
}
