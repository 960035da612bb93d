/*
 * Keeps a device identifier in several places at once: app-private SharedPreferences files and
 * files under the external storage root. Every store shares one read/write path: AbstractStore
 * guards a fair read-write lock and hands off to readValue or doWrite, which the preference-backed
 * and file-backed subclasses implement. init must run before fillIds, since fillIds reads each
 * store field without a null check, while the single-value readers fall back to a constant when a
 * store is missing. writeAll only updates the package-keyed preferences store and the
 * encrypted-file store; the other stores are only read here.
 */
package com.vivo.mobilead.antifraud.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.io.DigestUtil;
import com.vivo.mobilead.antifraud.io.StringCodec;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class StorageManager {
	private static String storagePrefix="sm";
	private static StorageManager instance;
	private Store packageStore;
	private Store fileStore;
	private Store prefsStore;
	private Store listStore;
	private Store packagePrefsStore;
	private Store externalStore;
	private StorageManager(){
	}
	/**
	 * Lazily creates the shared instance, checking the field again inside the class lock so that
	 * two racing callers still build only one object.
	 */
	public static StorageManager getInstance(){
		if(instance == null){
			synchronized (StorageManager.class){
				if(instance == null){
					instance = new StorageManager();
				}
			}
		}
		return instance;
	}

	interface Store {
		String read();

		void write(String value);
	}

	/**
	 * Each subclass instance owns its own lock, so readers and writers of one store are serialised
	 * while different stores run independently.
	 */
	abstract static class AbstractStore implements Store {
		private ReadWriteLock lock;

		private AbstractStore() {
			lock = new ReentrantReadWriteLock(true);
		}

		@Override
		public final String read() {
			// id starts as the fallback value and is replaced only if the read lock is taken and
			// readValue returns normally; on timeout or an exception the fallback is returned.
			String id = decrypt_string.decrypt(new int[]{3743});
			try {
				// A read waits at most 50 ms for the lock, so a read that overlaps a long file
				// write gives up and returns the fallback instead of blocking.
				boolean rsl = lock.readLock().tryLock(50, TimeUnit.MILLISECONDS);
				if (rsl) {
					try {
						id = readValue();
					} finally {
						lock.readLock().unlock();
					}
				}
			} catch (Exception e) {
			}

			return id;
		}

		protected abstract String readValue();

		@Override
		public void write(String value) {
			// Null or empty values are dropped here, so no store is ever cleared through write.
			if (TextUtils.isEmpty(value)) {
				return;
			}
			try {
				// Writes block until the lock is free; any failure in doWrite is swallowed, so
				// callers cannot tell whether the value was stored.
				lock.writeLock().lock();
				doWrite(value);
			} catch (Exception e) {
			} finally {
				lock.writeLock().unlock();
			}
		}

		protected abstract void doWrite(String value);
	}

	abstract static class PrefsStore extends AbstractStore {

		protected abstract String getKey();

		protected abstract String getPrefsName();

		private PrefsStore() {
			super();
		}

		/**
		 * Returns null when no application context has been recorded yet; the callers treat that
		 * as "nothing stored" on read and skip the write.
		 */
		private static SharedPreferences getPrefs(String prefsName) {
			Context context = AppContextHolder.context;
			if (context == null) {
				return null;
			}
			// Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
			SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
			return prefs;
		}

		@Override
		public final void doWrite(String value) {
			try {
				String pn = getPrefsName();
				String key = getKey();
				if (!TextUtils.isEmpty(pn) && !TextUtils.isEmpty(key)) {
					SharedPreferences sharedPreferences = getPrefs(pn);
					if (sharedPreferences == null) {
						return;
					}
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString(key, value);
					// apply commits asynchronously, so write can return before the value reaches
					// disk.
					editor.apply();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public String readValue() {
			String id = decrypt_string.decrypt(new int[]{52116});
			try {
				String pn = getPrefsName();
				String key = getKey();
				// A missing preferences name or key yields null rather than the fallback, and a
				// missing entry yields the fallback through getString's default.
				if (TextUtils.isEmpty(pn) || TextUtils.isEmpty(key)) {
					return null;
				}
				SharedPreferences sharedPreferences = getPrefs(pn);
				if (sharedPreferences == null) {
					return null;
				}
				return sharedPreferences.getString(key, id);
			} catch (Exception e) {
				return id;
			}
		}
	}

	abstract static class FileStore extends AbstractStore {
		protected abstract List<String> getPaths();

		private FileStore() {
			super();
		}

		private static String getExternalRoot() {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		@Override
		public final void doWrite(String value) {
			String flagName = decrypt_string.decrypt(new int[]{57356, 109, 98, 104, 126, 99, 101, 104, 34, 124, 105, 126, 97,
					101, 127, 127, 101, 99, 98, 34, 91, 94, 69, 88, 73, 83, 73, 84, 88, 73, 94, 66, 77, 64, 83, 95, 88,
					67, 94, 77, 75, 73});
			try {
				// File writes happen only while this flag is set; otherwise the method returns
				// without touching storage.
				if(!DigestUtil.isFlagSet(flagName)){
					return;
				}
				boolean shutOff = false;
				Set<String> set = VivoAntiFraud.option.getOptionSet();
				if(set!=null) {
					String optionKey1 = decrypt_string.decrypt(new int[]{49692, 36, 127, 37, 126, 126, 127, 37, 121, 37, 127,
							37, 43, 37, 125, 126, 47, 37, 42, 37, 46, 37, 42, 36, 126});
					String optionKey1Decode = StringCodec.decode(optionKey1);
					// The option set is a switch that turns off file writes when the decoded key
					// is present.
					if(set.contains(optionKey1Decode)){
						shutOff = true;
					}
				}
				if(shutOff){
					return ;
				}
				List<String> paths = getPaths();
				if (paths == null || paths.size() == 0) {
					return;
				}
				String externalRoot = getExternalRoot();
				// Each path is resolved under the external storage root, so a relative path such
				// as a/b becomes root/a/b.
				for (String path : paths) {
					File file = new File(externalRoot + File.separator + path);
					try {
						// Existing files are never overwritten; only missing files are created, so
						// the first value written to a path stays there.
						if (!file.exists()) {
							file.getParentFile().mkdirs();
							// write to a temporary file first, then move it into place
							String tempFileName = file.getPath() + decrypt_string.decrypt(new int[]{53072, 126, 36, 61, 32});
							File tempFile = new File(tempFileName);
							// Values that fail StringCodec.isValid raise an IOException that the
							// per-path catch absorbs, so the remaining paths are still tried.
							if (StringCodec.isValid(value)) {
								FileWriter fileWriter = null;
								try {
									fileWriter = new FileWriter(tempFile);
									fileWriter.write(value);
								} finally {
									if (fileWriter != null) {
										fileWriter.close();
									}
								}
								// The content goes to a side file first and is then renamed into
								// place.
								tempFile.renameTo(file);
							} else {
								throw new IOException(decrypt_string.decrypt(new int[]{7213, 75, 68, 65, 72, 13, 66, 95, 13, 79, 84,
										89, 72, 94, 13, 72, 64, 93, 89, 84}));
							}
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		public String readValue() {
			String defaultValue = decrypt_string.decrypt(new int[]{14316});
			String optionKey = decrypt_string.decrypt(new int[]{40666, 187, 180, 190, 168, 181, 179, 190, 244, 170, 191, 168,
					183, 179, 169, 169, 179, 181, 180, 244, 136, 159, 155, 158, 133, 159, 130, 142, 159, 136, 148, 155,
					150, 133, 137, 142, 149, 136, 155, 157, 159});
			try {
				// When the flag is off this returns null, unlike the option switch below, which
				// returns the fallback.
				if(!DigestUtil.isFlagSet(optionKey)){
					return null;
				}
				boolean shutOff = false;
				Set<String> set = VivoAntiFraud.option.getOptionSet();
				if(set!=null) {
					String optionKeyt1 = decrypt_string.decrypt(new int[]{22059, 19, 72, 18, 73, 73, 72, 18, 78, 18, 72, 18, 28,
							18, 74, 73, 24, 18, 29, 18, 25, 18, 29, 19, 73});
					String optionKey1tDecode = StringCodec.decode(optionKeyt1);
					if(set.contains(optionKey1tDecode)){
						shutOff = true;
					}
				}
				if(shutOff){
					return defaultValue;
				}
				List<String> paths = getPaths();
				if (paths == null || paths.size() == 0) {
					return null;
				}
				String externalRoot = getExternalRoot();
				// Paths are tried in list order and the first existing file's contents win; a read
				// error on one path moves on to the next.
				for (String path : paths) {
					File file = new File(externalRoot + File.separator + path);
					try {
						if (file.exists()) {
							return DigestUtil.readFile(file);
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				return defaultValue;
			}

			return defaultValue;
		}
	}

	/**
	 * Reads an identifier kept under five folders, each holding the same file name built from a
	 * fixed prefix plus the constructor argument.
	 */
	static final class ExternalPathStore extends FileStore {
		private static final String fileName_prefix = StringCodec.decode(decrypt_string.decrypt(new int[]{19219,
				119, 34, 43, 113, 42, 36, 43, 114, 42, 33, 42, 119, 42, 112, 42, 118, 42, 112, 42, 36, 42, 114, 114, 35,
				42, 37, 42, 113, 43, 36, 114, 35}));
		private static final String[] folderNames = {decrypt_string.decrypt(new int[]{30050}),
				StringCodec.decode(decrypt_string.decrypt(new int[]{51983,
						109, 109, 109, 108, 109, 57, 109, 61})),
				StringCodec.decode(decrypt_string.decrypt(new int[]{26563,
						162, 165, 250, 245, 250, 160, 251, 161, 251, 162, 251, 167, 250, 162, 251, 160})),
				StringCodec.decode(decrypt_string.decrypt(new int[]{33423,
						237, 237, 182, 191, 183, 183, 182, 190, 182, 188, 182, 191, 182, 234, 182, 237})),
				StringCodec.decode(decrypt_string.decrypt(new int[]{47611,
						153, 153, 194, 203, 194, 152, 195, 154, 194, 201, 194, 154, 194, 202, 195, 153, 195, 152}))};
		private String fileName;
		private List<String> paths;

		ExternalPathStore(String str) {
			super();
			this.fileName = fileName_prefix + str;
			this.paths = new ArrayList<>();
			int i = 0;
			// Builds exactly one path per entry of folderNames, so the count of 5 must match that
			// array's length.
			while (i < 5) {
				this.paths.add(folderNames[i] + File.separator + this.fileName);
				i++;
			}
		}

		@Override
		protected final List<String> getPaths() {
			return this.paths;
		}

		@Override
		public final String readValue() {
			String value = super.readValue();
			// An empty or null result becomes a constant; anything else is passed through
			// SMSDK.xx6 together with the file name before it is returned.
			if (TextUtils.isEmpty(value)) {
				return decrypt_string.decrypt(new int[]{1137});
			}
			return SMSDK.xx6(value, this.fileName);
		}
	}

	/**
	 * Stores the value encrypted in four folders; read is inherited unchanged, so it returns the
	 * stored text without decrypting it.
	 */
	static final class ExternalWriteStore extends FileStore {
		private static final String fileName_prefix = StringCodec.decode(decrypt_string.decrypt(new int[]{5083,
				191, 234, 227, 185, 226, 236, 227, 186, 226, 233, 226, 191, 226, 184, 226, 190, 226, 184, 226, 236, 226,
				186, 186, 235}));
		private static final String[] folderNames = {StringCodec.decode(decrypt_string.decrypt(new int[]{61117,
				217, 140, 132, 216, 132, 140, 132, 223, 132, 141, 133, 217, 132, 139, 132, 223})),
				StringCodec.decode(decrypt_string.decrypt(new int[]{59633,
						144, 151, 200, 199, 200, 146, 201, 147, 201, 144, 201, 149, 200, 144, 201, 146})),
				StringCodec.decode(decrypt_string.decrypt(new int[]{18156,
						142, 142, 213, 220, 212, 212, 213, 221, 213, 223, 213, 220, 213, 137, 213, 142})),
				StringCodec.decode(decrypt_string.decrypt(new int[]{3855,
						109, 109, 54, 63, 54, 108, 55, 110, 54, 61, 54, 110, 54, 62, 55, 109, 55, 108}))};
		private List<String> paths;
		private String sn;

		ExternalWriteStore(String sn2, String id) {
			super();
			this.sn = sn2;
			String fileName = fileName_prefix + id;
			this.paths = new ArrayList<>();
			// The loop bound of 4 matches the four entries of folderNames.
			for (int i = 0; i < 4; i++) {
				this.paths.add(folderNames[i] + File.separator + fileName);
			}
		}

		@Override
		protected final List<String> getPaths() {
			return this.paths;
		}

		@Override
		public final void write(String value) {
			try {
				// Prefixes the value with sn and a separator, encrypts the bytes in the platform's
				// default charset, and only then takes the locked write path; an encryption
				// IOException drops the write.
				super.write(DigestUtil.encrypt(new StringBuilder().append(this.sn).append(decrypt_string.decrypt(new int[]{58816, 159}))
						.append(value).toString().getBytes()));
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A file store with one fixed relative path under the external storage root.
	 */
	static final class ListPathStore extends FileStore {
		private static final String path = StringCodec.decode(decrypt_string.decrypt(new int[]{2551,
				207, 148, 206, 192, 207, 150, 206, 197, 206, 150, 206, 193, 147, 198, 207, 149, 207, 192, 207, 149}));
		private List<String> paths;

		@Override
		protected final List<String> getPaths() {
			return this.paths;
		}

		ListPathStore() {
			super();
			this.paths = new ArrayList<>();
			this.paths.add(path);
		}
	}

	static final class PackageNameStore extends PrefsStore {
		private String key;

		/**
		 * Uses the MD5 hex of the argument, a separator and the app's package name as both the
		 * preferences file name and the key; without a context the key stays null and the store
		 * reads null and never writes.
		 */
		PackageNameStore(String str) {
			super();
			Context context = AppContextHolder.context;
			if (context == null) {
				return;
			}
			try {
				StringBuilder sb = new StringBuilder();
				sb.append(str);
				sb.append(decrypt_string.decrypt(new int[]{13948, 35}));
				sb.append(context.getPackageName());
				this.key = DigestUtil.md5Hex(sb.toString());
			} catch (Exception e2) {
			}
		}

		@Override
		protected final String getPrefsName() {
			return this.key;
		}

		@Override
		protected final String getKey() {
			return this.key;
		}
	}

	/**
	 * A preferences store whose file name and key are both fixed decoded constants.
	 */
	static final class DefaultSettingsStore extends PrefsStore {
		private static final String prefsName = StringCodec.decode(decrypt_string.decrypt(new int[]{40720,
				41, 115, 41, 32, 41, 34, 116, 33, 40, 115, 41, 39, 40, 113, 41, 34, 41, 113, 41, 38}));
		private static final String keyPrefix = StringCodec.decode(decrypt_string.decrypt(new int[]{17079,
				142, 213, 142, 214, 143, 142, 142, 129, 142, 212, 142, 214, 142, 129, 142, 213}));

		DefaultSettingsStore() {
			super();
		}

		@Override
		protected final String getPrefsName() {
			return prefsName;
		}

		@Override
		protected final String getKey() {
			return keyPrefix;
		}
	}

	static final class DefaultPrefsStore extends PrefsStore {

		private DefaultPrefsStore() {
			super();
		}

		@Override
		protected final String getKey() {
			// Decodes the key again on every call rather than caching it.
			return StringCodec.decode(decrypt_string.decrypt(new int[]{65338,
					3, 88, 3, 91, 2, 3, 3, 12, 3, 89, 3, 91, 3, 12, 3, 88}));
		}

		@Override
		protected final String getPrefsName() {
			return StringCodec.decode(decrypt_string.decrypt(new int[]{13369,
					0, 90, 0, 9, 0, 11, 93, 8, 1, 90, 0, 14, 1, 88, 0, 11, 0, 88, 0, 15}));
		}
	}

	/**
	 * Names its preferences file and key with the MD5 hex of the package name plus a fixed suffix,
	 * recomputed on each call.
	 */
	static final class PackagePrefsStore extends PrefsStore {
		private static final String suffix = StringCodec.decode(decrypt_string.decrypt(new int[]{21785,
				120, 41, 33, 122, 32, 46, 33, 120, 32, 43, 32, 120, 32, 47}));

		private PackagePrefsStore() {
			super();
		}

		@Override
		protected final String getKey() {
			return getPrefsName();
		}

		@Override
		protected final String getPrefsName() {
			Context context = AppContextHolder.context;
			if (context == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(context.getPackageName());
			sb.append(suffix);
			return DigestUtil.md5Hex(sb.toString());
		}

		@Override
		public final String readValue() {
			String value = super.readValue();
			if (TextUtils.isEmpty(value)) {
				return decrypt_string.decrypt(new int[]{11023});
			}
			String pn = getPrefsName();
			// The non-empty stored value is passed through SMSDK.xx6 together with the preferences
			// name.
			return SMSDK.xx6(value, pn);
		}
	}

	/**
	 * Rebuilds every store from the two arguments; an exception part-way leaves the later fields
	 * as they were before the call.
	 */
	public final synchronized void init(String sn2, String pkn) {
		try {
			packageStore = new PackageNameStore(pkn);
			// The arguments are swapped on purpose for this constructor: pkn becomes the sn prefix
			// mixed into the encrypted value, and sn2 becomes the file-name suffix.
			fileStore = new ExternalWriteStore(pkn,sn2);
			prefsStore = new DefaultPrefsStore();
			listStore = new ListPathStore();
			packagePrefsStore = new PackagePrefsStore();
			externalStore = new ExternalPathStore(sn2);
		} catch (Exception e) {
		}

	}

	/**
	 * Reads each store in turn, and the last value comes from readFirstAvailable, which takes this
	 * object's lock.
	 */
	final void fillIds(DeviceIdSink deviceIdSink) {
		deviceIdSink.setPackageId(packageStore.read());
		deviceIdSink.setFileId(fileStore.read());
		deviceIdSink.setPrefsId(prefsStore.read());
		deviceIdSink.setListId(listStore.read());
		deviceIdSink.setPackagePrefsId(packagePrefsStore.read());
		deviceIdSink.setExternalId(externalStore.read());
		deviceIdSink.setFallbackId(readFirstAvailable());
	}

	 /**
	  * Runs without the object lock, and each store's own lock serialises its write.
	  */
	 final void writeAll(String str) {
		if (packageStore != null) {
			packageStore.write(str);
		}
		if (fileStore != null) {
			fileStore.write(str);
		}
	}

	public final synchronized String readPackageValue() {
		String str;
		// Before init this returns a constant instead of reading.
		if (packageStore == null) {
			return decrypt_string.decrypt(new int[]{57344});
		}
		str = packageStore.read();
		return str;
	}

	public final synchronized String readFileValue() {
		if (fileStore == null) {
			return decrypt_string.decrypt(new int[]{9110});
		}
		return this.fileStore.read();
	}

	/**
	 * Returns the first non-empty value in list order; a Throwable from any store is ignored and
	 * the next store is tried, and if none has a value it returns a constant.
	 */
	private static String readFirstNonEmpty(List<Store> list) {
		for (Store store : list) {
			try {
				String id = store.read();
				if (!TextUtils.isEmpty(id)) {
					return id;
				}
			} catch (Throwable th) {
			}
		}
		return decrypt_string.decrypt(new int[]{10747});
	}

	// first non-empty value among the preference-backed stores
	public final synchronized String readFirstAvailable() {
		// The stores are tried in a fixed priority order: package-keyed preferences, then
		// package-suffixed preferences, then the default preferences; null stores are skipped.
		List<Store> arrayList = new ArrayList<>();
		if (packageStore != null) {
			arrayList.add(this.packageStore);
		}
		if (packagePrefsStore != null) {
			arrayList.add(this.packagePrefsStore);
		}
		if (prefsStore != null) {
			arrayList.add(this.prefsStore);
		}
		for (Store store : arrayList) {
			String id = store.read();
			if (!TextUtils.isEmpty(id)) {
				return id;
			}
		}
		// Reached when every store is missing or empty, and returns a constant.
		return decrypt_string.decrypt(new int[]{14455});
	}
}
