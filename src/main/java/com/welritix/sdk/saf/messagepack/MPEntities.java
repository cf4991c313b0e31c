/*
 * Defines the SDK's report records as public-field holders that serialize themselves through
 * MPPacker as MessagePack arrays. Each messagePack writes an array header whose count equals the
 * number of elements that follow, then writes the fields in a fixed order, so a field's position
 * is its key on the wire. The matching getPackSize methods add up MPPacker.getPackSize for the
 * same pieces to estimate the encoded length before packing. Records nest: an event carries app
 * and device profiles plus a list of messages. Each message wraps an init profile, a session or an
 * exception, and sessions hold activity and app-event lists.
 */
package com.welritix.sdk.saf.messagepack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves only as a namespace for the nested static record classes and holds no state of its own.
 */
public class MPEntities {


	/**
	 * One activity span inside a session, packed as a four-element array in the order name, start,
	 * duration, refer.
	 */
	public static class MPEntityActivity implements MPEntityMessagePackable,
			EvalPackSize {

		public String name = "";
		public long start = 0;
		public int duration = 0;
		public String refer = "";

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			// Reordering these calls changes the wire layout, so adding a field means raising the
			// header count and extending the size sum together.
			packer.packArray(4).pack(name).pack(start).pack(duration)
					.pack(refer);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			// Starts with the cost of the array header for four elements, and each following term
			// adds the cost of one packed element.
			size = MPPacker.getPackSize(4);
			size += MPPacker.getPackSize(name);
			size += MPPacker.getPackSize(start);
			size += MPPacker.getPackSize(duration);
			size += MPPacker.getPackSize(refer);
			return size;
		}
		
		
		@Override
		public String toString() {
			return "Activity{name:"+name+",start:"+start+",duration:"+duration+",refer:"+refer;
		}

	}

	/**
	 * A custom event with a counter and an optional key/value map, packed as five elements.
	 */
	public static class MPEntityAppEvent implements MPEntityMessagePackable,
			EvalPackSize {

		public String id = "";
		public String label = "";
		public int count = 0;
		public long startTime;
		/**
		 * Stays null unless assigned, and both messagePack and getPackSize pass whatever reference
		 * is stored here straight to MPPacker.
		 */
		public Map<String, Object> parameters;

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(5).pack(id).pack(label).pack(count)
					.pack(startTime).pack(parameters);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(5);
			size += MPPacker.getPackSize(id);
			size += MPPacker.getPackSize(label);
			size += MPPacker.getPackSize(count);
			size += MPPacker.getPackSize(startTime);
			size += MPPacker.getPackSize(parameters);
			return size;
		}

		@Override
		public String toString() {
			return "AppEvent{id:" + id + ",label:" + label + ",count:" + count
					+ ",ts:" + startTime + ",kv:" + parameters + "}";
		}
	}

	/**
	 * A session record whose activity and app-event lists are each packed as one nested array. The
	 * outer header therefore counts eight elements: id, start, mStatus, duration, the activity
	 * array, the event array, isConnected and time_gap.
	 */
	public static class MPEntitySession implements MPEntityMessagePackable,
			EvalPackSize {

		public String id = "";
		public long start = 0;
		public static final int LAUNCH = 1;
		public static final int CONTINUE = 2;
		public static final int TERMINATE = 3;
		public int mStatus = 0;
		public int duration = 0;
		/**
		 * Initialized to empty lists so that messagePack and getPackSize can call size() and
		 * iterate without a null check; an empty list packs as a zero-length array.
		 */
		public List<MPEntityActivity> mPEntityActivities = new ArrayList<MPEntityActivity>();
		public List<MPEntityAppEvent> mPEntityAppEvents = new ArrayList<MPEntityAppEvent>();
		public int isConnected = 0;
		public long time_gap = 0;

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			// The inner header carries the list size, so a reader knows how many activity arrays
			// follow before the event array starts.
			packer.packArray(8).pack(id).pack(start).pack(mStatus)
					.pack(duration).packArray(mPEntityActivities.size());
			for (MPEntityActivity e : mPEntityActivities) {
				packer.pack(e);
			}
			packer.packArray(mPEntityAppEvents.size());
			for (MPEntityAppEvent e : mPEntityAppEvents) {
				packer.pack(e);
			}
			packer.pack(isConnected).pack(time_gap);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(8);
			size += MPPacker.getPackSize(id);
			size += MPPacker.getPackSize(start);
			size += MPPacker.getPackSize(mStatus);
			size += MPPacker.getPackSize(duration);
			// isConnected is summed here, ahead of the lists, unlike its position in messagePack;
			// the order does not change the total because only the sum is returned.
			size += MPPacker.getPackSize(isConnected);
			// Each nested list costs its own header, sized from the element count, plus the sizes
			// of its members.
			size += MPPacker.getPackSize(mPEntityActivities.size());
			for (MPEntityActivity e : mPEntityActivities) {
				size += e.getPackSize();
			}
			size += MPPacker.getPackSize(mPEntityAppEvents.size());
			for (MPEntityAppEvent e : mPEntityAppEvents) {
				size += e.getPackSize();
			}
			size += MPPacker.getPackSize(time_gap);
			return size;
		}

		@Override
		public String toString() {
			return "Session{id:" + id + ",start:" + start + ",status:"
					+ mStatus + ",duration:" + duration + ",connected:"
					+ isConnected + ",time_gap:" + time_gap + "}";
		}
	}

	/**
	 * An error report packed as five elements. mRepeat starts at 1 and data starts as an empty
	 * byte array, so a fresh instance packs without null fields.
	 */
	public static class MPEntityAppException implements
			MPEntityMessagePackable, EvalPackSize {
		
		public long mErrorTime = 0;
		public int mRepeat = 1;
		public String mAppVersionCode = "";
		public byte[] data=new byte[0];
		public String mShortHashCode="";

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(5).pack(mErrorTime).pack(mRepeat)
					.pack(mAppVersionCode).pack(data).pack(mShortHashCode);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(5);
			size += MPPacker.getPackSize(mErrorTime);
			size += MPPacker.getPackSize(mRepeat);
			size += MPPacker.getPackSize(mAppVersionCode);
			size += MPPacker.getPackSize(data);
			size += MPPacker.getPackSize(mShortHashCode);
			return size;
		}

	}

	/**
	 * Application identity and install details, packed as nine elements in declaration order, with
	 * isCracked as a boolean.
	 */
	public static class MPEntityAppProfile implements MPEntityMessagePackable,
			EvalPackSize {

		public String mAppPackageName = "";
		public String mAppVersionName = "";
		public String mAppVersionCode = "";
		public long mStartTime = 0L;
		public String mSdkVersion = "";
		public String mPartnerId = "";
		public boolean isCracked = false;
		public long installationTime = 0;
		public long purchaseTime = 0;

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(9).pack(mAppPackageName).pack(mAppVersionName)
					.pack(mAppVersionCode).pack(mStartTime).pack(mSdkVersion)
					.pack(mPartnerId).pack(isCracked).pack(installationTime)
					.pack(purchaseTime);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(9);
			size += MPPacker.getPackSize(mAppPackageName);
			size += MPPacker.getPackSize(mAppVersionName);
			size += MPPacker.getPackSize(mAppVersionCode);
			size += MPPacker.getPackSize(mStartTime);
			size += MPPacker.getPackSize(mSdkVersion);
			size += MPPacker.getPackSize(mPartnerId);
			size += MPPacker.getPackSize(isCracked);
			size += MPPacker.getPackSize(installationTime);
			size += MPPacker.getPackSize(purchaseTime);
			return size;
		}

	}

	/**
	 * Device and network description packed as 24 elements, with the location embedded as its own
	 * two-element array in third position.
	 */
	public static class MPEntityDevice implements MPEntityMessagePackable,
			EvalPackSize {
		public String mMobileModel = "";
		public String mOsSdkVersion = "";
		public MPEntityLocation mGis = new MPEntityLocation();
		public String mCpuABI = "";
		public String mPixelMetric = "";
		public String mCountry = "";
		public String mCarrier = "";
		public String mLanguage = "";
		public int mTimezone = 8;
		public String mOsVersion = "";
		/**
		 * 0xffffffff is the int value -1, so the default channel packs as -1.
		 */
		public int mChannel = 0xffffffff;
		public String m2G_3G = "";
		public boolean isJailBroken = false;
		public String mSimOperator = "";
		public String mNetworkOperator = "";
		public String hostName = "";
		public String deviceName = "";
		public long kernBootTime = 0;
		public String mAdvertis = "";
		public String mWifiBSSID = "";
		public String mMobileNetType = "";
		public int mCellID;
		public int mLac;
		public String mNFC_HCE="";
		
		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(24).pack(mMobileModel).pack(mOsSdkVersion)
					.pack(mGis).pack(mCpuABI).pack(mPixelMetric).pack(mCountry)
					.pack(mCarrier).pack(mLanguage).pack(mTimezone)
					.pack(mOsVersion).pack(mChannel).pack(m2G_3G)
					.pack(isJailBroken).pack(mSimOperator)
					.pack(mNetworkOperator).pack(hostName).pack(deviceName)
					.pack(kernBootTime).pack(mAdvertis)
					.pack(mWifiBSSID).pack(mMobileNetType).pack(mCellID)
					.pack(mLac).pack(mNFC_HCE);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(24);
			size += MPPacker.getPackSize(mMobileModel);
			size += MPPacker.getPackSize(mOsSdkVersion);
			// The location contributes its full nested size, header included, so mGis must stay
			// non-null here and in messagePack.
			size += mGis.getPackSize();
			size += MPPacker.getPackSize(mCpuABI);
			size += MPPacker.getPackSize(mPixelMetric);
			size += MPPacker.getPackSize(mCountry);
			size += MPPacker.getPackSize(mCarrier);
			size += MPPacker.getPackSize(mLanguage);
			size += MPPacker.getPackSize(mTimezone);
			size += MPPacker.getPackSize(mOsVersion);
			size += MPPacker.getPackSize(mChannel);
			size += MPPacker.getPackSize(m2G_3G);
			size += MPPacker.getPackSize(isJailBroken);
			size += MPPacker.getPackSize(mSimOperator);
			size += MPPacker.getPackSize(mNetworkOperator);
			size += MPPacker.getPackSize(hostName);
			size += MPPacker.getPackSize(deviceName);
			size += MPPacker.getPackSize(kernBootTime);
			size += MPPacker.getPackSize(mAdvertis);
			size += MPPacker.getPackSize(mWifiBSSID);
			size += MPPacker.getPackSize(mMobileNetType);
			size += MPPacker.getPackSize(mCellID);
			size += MPPacker.getPackSize(mLac);	
			size += MPPacker.getPackSize(mNFC_HCE);	
			return size;
		}

	}

	/**
	 * Coordinates packed as a two-element array, with longitude before latitude.
	 */
	public static class MPEntityLocation implements MPEntityMessagePackable,
			EvalPackSize {
		public double lng = 0;
		public double lat = 0;

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(2).pack(lng).pack(lat);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(2);
			size += MPPacker.getPackSize(lng);
			size += MPPacker.getPackSize(lat);
			return size;
		}

	}

	/**
	 * Hardware, storage, display and SIM details packed as 29 elements in declaration order; the
	 * floats and the boolean go through their own MPPacker overloads.
	 */
	public static class MPEntityInit implements MPEntityMessagePackable,
			EvalPackSize {
		public String mCpuDescription = "";
		public int mCpuCoreNum = 0;
		public float mCpuFrequency = 0;
		public String mCpuImplementor = "";
		public String mGpuVendor = "";
		public String mGpuRenderer = "";
		public int mMemoryTotal = 0;
		public int mMemoryFree = 0;
		public int mMobileStorageTotal = 0;
		public int mMobileStorageFree = 0;
		public int mSDCardStorageTotal = 0;
		public int mSDCardStorageFree = 0;
		public int mBatteryCapacity = 0;
		public float mDisplaMetricWidth = 0;
		public float mDisplaMetricHeight = 0;
		public int mDisplayMetricDensity = 0;
		public String mRomInfo = "";
		public String mBaseBand = "";
		public String mIMEI = "";
		public String mMACAddress = "";
		public String mApnName = "";
		public String mApn_mcc = "";
		public String mApn_mnc = "";
		public boolean mApn_proxy = false;

		public String mIMSI = "";
		public String mUpid = "";
		public String mSimId = "";
		public String mAndroidId = "";
		public String mNFC_HCE="";

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(29).pack(mCpuDescription).pack(mCpuCoreNum)
					.pack(mCpuFrequency).pack(mCpuImplementor)
					.pack(mGpuVendor).pack(mGpuRenderer)
					.pack(mMemoryTotal).pack(mMemoryFree)
					.pack(mMobileStorageTotal).pack(mMobileStorageFree)
					.pack(mSDCardStorageTotal).pack(mSDCardStorageFree)
					.pack(mBatteryCapacity).pack(mDisplaMetricWidth)
					.pack(mDisplaMetricHeight).pack(mDisplayMetricDensity)
					.pack(mRomInfo).pack(mBaseBand).pack(mIMEI)
					.pack(mMACAddress).pack(mApnName).pack(mApn_mcc)
					.pack(mApn_mnc).pack(mApn_proxy).pack(mIMSI).pack(mUpid)
					.pack(mSimId).pack(mAndroidId).pack(mNFC_HCE);
		}

		@Override
		public int getPackSize() {
			int size = 0;
			size = MPPacker.getPackSize(29);
			size += MPPacker.getPackSize(mCpuDescription);
			size += MPPacker.getPackSize(mCpuCoreNum);
			size += MPPacker.getPackSize(mCpuFrequency);
			size += MPPacker.getPackSize(mCpuImplementor);
			size += MPPacker.getPackSize(mGpuVendor);
			size += MPPacker.getPackSize(mGpuRenderer);
			size += MPPacker.getPackSize(mMemoryTotal);
			size += MPPacker.getPackSize(mMemoryFree);
			size += MPPacker.getPackSize(mMobileStorageTotal);
			size += MPPacker.getPackSize(mMobileStorageFree);
			size += MPPacker.getPackSize(mSDCardStorageTotal);
			size += MPPacker.getPackSize(mSDCardStorageFree);
			size += MPPacker.getPackSize(mBatteryCapacity);
			size += MPPacker.getPackSize(mDisplaMetricWidth);
			size += MPPacker.getPackSize(mDisplaMetricHeight);
			size += MPPacker.getPackSize(mDisplayMetricDensity);
			size += MPPacker.getPackSize(mRomInfo);
			size += MPPacker.getPackSize(mBaseBand);
			size += MPPacker.getPackSize(mIMEI);
			size += MPPacker.getPackSize(mMACAddress);
			size += MPPacker.getPackSize(mApnName);
			size += MPPacker.getPackSize(mApn_mcc);
			size += MPPacker.getPackSize(mApn_mnc);
			size += MPPacker.getPackSize(mApn_proxy);
			size += MPPacker.getPackSize(mIMSI);
			size += MPPacker.getPackSize(mUpid);
			size += MPPacker.getPackSize(mSimId);
			size += MPPacker.getPackSize(mAndroidId);
			size += MPPacker.getPackSize(mNFC_HCE);
			return size;
		}

	}

	/**
	 * Tags one payload with a type code so a reader can pick the decoder, packing a two-element
	 * array of the code and the chosen record. It has no getPackSize, so no size estimate in this
	 * file covers it.
	 */
	public static class MPEntityMessage implements MPEntityMessagePackable {

		public int mMsgType = -1;
		public MPEntitySession mPEntitySession;
		public MPEntityInit mInitProfile;
		public MPEntityAppException mAppException;

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			// The header and type code are written before the type is checked, so on an unknown
			// code the packer already holds these two items when the exception propagates.
			packer.packArray(2).pack(mMsgType);
			MPEntityMessagePackable object = null;
			// Code 1 selects mInitProfile, 2 selects mPEntitySession and 3 selects mAppException,
			// and the other two references are ignored; for example, mMsgType = 2 packs [2,
			// session array].
			switch (mMsgType) {
			case 1:
				object = mInitProfile;
				break;
			case 2:
				object = mPEntitySession;
				break;
			case 3:
				object = mAppException;
				break;
			default:
				throw new IOException("unknown TMessageType");
			}
			// The chosen field is passed as it is, and only the field matching mMsgType needs to
			// be set.
			packer.pack(object);
		}

	}

	/**
	 * Top-level upload record with six elements in all: device id, app key, both profiles, the
	 * message list and the active-app table.
	 */
	public static class MPEntityEvent implements MPEntityMessagePackable,
			EvalSizeNoSub {

		public String mDeviceId = "";
		public String mDeveploperAppkey = "";
		public MPEntityAppProfile mAppProfile = new MPEntityAppProfile();
		public MPEntityDevice mDeviceProfile = new MPEntityDevice();
		public List<MPEntityMessage> mTMessages = new ArrayList<MPEntityMessage>();
		/**
		 * An optional table whose rows of Long values are packed one Long[] at a time, with no
		 * shape enforced here.
		 */
		public Long[][] activeApps;

		@Override
		public void messagePack(MPPacker packer) throws IOException {
			packer.packArray(6).pack(mDeviceId).pack(mDeveploperAppkey)
					.pack(mAppProfile).pack(mDeviceProfile)
					.packArray(mTMessages.size());
			for (MPEntityMessage message : mTMessages) {
				packer.pack(message);
			}
			// When the table is null, a nil takes its slot, so the outer array still holds the six
			// elements its header announced.
			if (activeApps == null)
				packer.packNil();
			else {
				packer.packArray(activeApps.length);
				for (Long[] app : activeApps) {
					packer.pack(app);
				}
			}
		}

		@Override
		public int getPackSizeNoSub() {
			int size = 0;
			size = MPPacker.getPackSize(5);
			size += MPPacker.getPackSize(mDeviceId);
			size += MPPacker.getPackSize(mDeveploperAppkey);
			// Both profiles are created along with the event, so these calls have instances to
			// size unless the fields are later set to null.
			size += mAppProfile.getPackSize();
			size += mDeviceProfile.getPackSize();
			return size;
		}

	}

}
