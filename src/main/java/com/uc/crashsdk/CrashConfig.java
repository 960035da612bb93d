/*
 * Holds the process-wide crash-reporting settings as two static snapshots, a CustomInfo and a
 * VersionInfo, and copies their values into native code through JNIBridge. init builds the
 * CustomInfo snapshot, normalizes it with applyDefaults, stores the VersionInfo and creates log
 * directories unless CrashSession reports a system uid. The sync* methods then push stored fields
 * to numbered native keys. updateCustomInfo and applyVersionInfo change settings later under their
 * own locks, and mirror each changed field to native only when CrashSession.useNative is set. Most
 * getters dereference sCustomInfo or sVersionInfo directly, so init or updateCustomInfo must run
 * before them; the path getters cache their result on the first call.
 */
package com.uc.crashsdk;

import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.Logger;
import com.uc.crashsdk.util.Reporter;
import com.uc.crashsdk.util.SdkCheck;
import com.uc.crashsdk.util.SdkUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CrashConfig {
  
  /**
   * Created by init when zipping is off and by updateCustomInfo when zipping is switched off; its
   * message is a decrypted text plus the flag value. Nothing in this class throws it.
   */
  public static RuntimeException zipLogException;
  /**
   * Counterpart of zipLogException for encryption: created when encryption is on at init, or when
   * updateCustomInfo switches it on.
   */
  public static RuntimeException encryptLogException;
  
  private static CustomInfo sCustomInfo = null;
  private static VersionInfo sVersionInfo = null;
  
  /**
   * Guards applyVersionInfo only; init and the version getters read sVersionInfo without taking
   * it.
   */
  private static final Object sVersionLock = new Object();
  /**
   * Guards updateCustomInfo only; the getters read sCustomInfo without taking it.
   */
  private static final Object sConfigLock = new Object();
  
  // 日志路径
  private static String sTagFilesPath = null;
  /**
   * Built once by getCrashLogsPath from the data dir and mCrashLogsFolderName; later changes to
   * the folder name do not reach the cached value.
   */
  private static String sCrashLogsPath = null;
  private static String sLogsBackupPath = null;
  
  /**
   * Null until computeBuildId first runs; afterwards holds either the CRC hex string or the
   * decrypted fallback, and is never cleared.
   */
  private static String sBuildIdCache;

  /**
   * 初始化
   * 
   * @param customInfo
   *          定制信息对象
   * @param versionInfo
   *          版本信息对象
   */
  public static void init(final CustomInfo customInfo, final VersionInfo versionInfo) {

    // 创建定制信息对象
    sCustomInfo = new CustomInfo(customInfo);
    // applyDefaults may throw IllegalArgumentException; that exception leaves init before
    // sVersionInfo is assigned or any directory is made.
    applyDefaults(sCustomInfo);
    // The check reads the normalized snapshot, but the message appends the mZipLog value from the
    // caller's argument.
    if (!sCustomInfo.mZipLog) {
      zipLogException = new RuntimeException(decrypt_string.decrypt(new int[]{9072,25,30,25,4,25,17,28,25,10,21,80,3,21,4,80,29,42,25,0,60,31,23,80,4,31,80,22,17,28,3,21,92,80,25,30,22,31,94,29,42,25,0,60,31,23,74,80}) + customInfo.mZipLog);
    }
    if (sCustomInfo.mEncryptLog) {
      encryptLogException = new RuntimeException(decrypt_string.decrypt(new int[]{19774,87,80,87,74,87,95,82,87,68,91,30,77,91,74,30,83,123,80,93,76,71,78,74,114,81,89,30,74,81,30,74,76,75,91,18,30,87,80,88,81,16,83,123,80,93,76,71,78,74,114,81,89,4,30}) + customInfo.mEncryptLog);
    }
    
    // 创建版本信息对象
    sVersionInfo = new VersionInfo(versionInfo);
    
    // A system-uid process keeps both snapshots but skips directory creation entirely.
    if (CrashSession.isSystemUid()) {
      return;
    }
    
    // prepareDirectories reads sCustomInfo, so it must follow the assignment above; any failure is
    // only logged and init still returns normally.
    try {
      // 创建目录
      prepareDirectories();
    } catch (final Throwable e) {
      // 目录创建失败只记录，不向外抛出
      SdkUtils.logException(e);
    }
  }

  /**
   * Mutates ci in place. The extension default must come before the equality check, because a null
   * extension would throw NullPointerException in equals. The debug levels cascade: level 2 gets
   * every level-1 limit plus synchronous upload, and level 3 adds backup, stack printing and debug
   * output.
   */
  private static void applyDefaults(final CustomInfo ci) {
    // 扩展名为空，代表使用默认扩展名
    if (ci.mZippedLogExtension == null) {
      ci.mZippedLogExtension = decrypt_string.decrypt(new int[]{64011});
    }
    // 检查扩展名合法性
    if (ci.mZippedLogExtension.equals(decrypt_string.decrypt(new int[]{6910,208,138,147,142}))) {
      // The named extension is rejected outright; since both init and updateCustomInfo call
      // applyDefaults, either call fails with this exception before storing anything.
      throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{46996,249,206,253,228,228,241,240,216,251,243,209,236,224,241,250,231,253,251,250,180,247,245,250,180,250,251,224,180,246,241,180,179,186,224,249,228,179,181}));
    }
    // 如果禁止了Java崩溃，就自动屏蔽掉Java回调的调用
    if (ci.mOmitJavaCrash) {
      // Omitting a crash type also stops chaining to that type's default handler, so a caller
      // cannot omit a crash and still forward it.
      ci.mCallJavaDefaultHandler = false;
    }
    // 如果禁止了Native崩溃，就自动屏蔽掉Native回调的调用
    if (ci.mOmitNativeCrash) {
      ci.mCallNativeDefaultHandler = false;
    }
    // 按调试级别放宽各项限制
    long debugLevel = CrashCore.getDebugLevel();
    // These assignments overwrite whatever the caller configured, lower or higher; for example, at
    // level 1 a caller's mMaxBuiltinLogFilesCount of 10 becomes 200.
    if (debugLevel >= 1) {
    	ci.mMaxBuiltinLogFilesCount = 200;
    	ci.mMaxCustomLogFilesCount = 100;
    	// 256 * 1024 * 1024 is 268,435,456 bytes, which still fits in an int before the
    	// assignment.
    	ci.mMaxUploadBytesPerDay = 256 * 1024 * 1024;
    	ci.mMaxUploadBuiltinLogCountPerDay = 2000;
      ci.mMaxUploadCustomLogCountPerDay = 2000;
      ci.mMaxCustomLogCountPerTypePerDay = 100;
      ci.mMaxAnrLogCountPerProcess = 100;
      ci.mAnrTraceStrategy = 2;
      if (debugLevel >= 2) {
        // 开启同步上报
        ci.mSyncUploadSetupCrashLogs = true;
        ci.mSyncUploadLogs = true;
        if (debugLevel >= 3) {
          // 开启备份与调试输出
          ci.mBackupLogs = true;
          ci.mPrintStackInfos = true;
          ci.mDebug = true;
        }
      }
    }
  }
  
  /**
   * The assert lines run only when assertions are enabled; otherwise a null mTagFilesFolderName
   * reaches equals and throws NullPointerException. Identical tag and crash folder names are
   * rejected with IllegalArgumentException.
   */
  public static void checkFolderNames(final CustomInfo ci) {
    // 各个目录名不能为空
    assert ci.mTagFilesFolderName != null;
    assert ci.mCrashLogsFolderName != null;
    // 标志文件目录名不能等于日志目录名
    if (ci.mTagFilesFolderName.equals(ci.mCrashLogsFolderName)) {
      throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{27513,20,45,24,30,63,16,21,28,10,63,22,21,29,28,11,55,24,20,28,89,24,23,29,89,20,58,11,24,10,17,53,22,30,10,63,22,21,29,28,11,55,24,20,28,89,26,24,23,89,23,22,13,89,27,28,89,10,28,13,89,13,22,89,13,17,28,89,10,24,20,28,88}));
    }
  }
  
  /**
   * The new snapshot is stored before the pushes because getVersion, getSubVersion and getBuildId
   * read sVersionInfo. Keys 109–111 match the ones syncAllToNative uses. Key 112 gets a fixed
   * decrypted string, and cmd(2) follows once every value is set.
   */
  public static void applyVersionInfo(final VersionInfo info) {
    synchronized (sVersionLock) {
      sVersionInfo = new VersionInfo(info);
      CrashCore.refreshLogHeader();
      if (CrashSession.useNative) {
        JNIBridge.set(109, getVersion());
        JNIBridge.set(110, getSubVersion());
        JNIBridge.set(111, getBuildId());
        JNIBridge.set(112, decrypt_string.decrypt(new int[]{2881,115,117,113,116,112,116,112,113,115,113,117,112}));
        
        JNIBridge.cmd(2);
      }
    }
  }
  
  /**
   * 确保已准备好日志目录
   */
  static void prepareDirectories() {
    // Needs sCustomInfo to be set. The backup directory is made only when mBackupLogs is on, and
    // mkdirs also creates missing parent directories.
    CrashSession.ensureFileDir();
    CrashSession.ensureMainDir();
    if (sCustomInfo.mBackupLogs) {
      final File logsBackupPathDir = new File(getLogsBackupPath());
      if (!logsBackupPathDir.exists()) {
        logsBackupPathDir.mkdirs();
      }
    }
  }

  /**
   * Reads sCustomInfo and both snapshots, so it must follow init. The getBuildId call may open the
   * installed package file on its first use. This method does not check CrashSession.useNative
   * itself.
   */
  public static void syncAllToNative() {
    JNIBridge.set(103, SdkUtils.getDataDir());
    JNIBridge.set(104, sCustomInfo.mTagFilesFolderName);
    JNIBridge.set(105, sCustomInfo.mCrashLogsFolderName);
    JNIBridge.set(106, getLogsBackupPath());
    JNIBridge.set(107, CrashEnv.getProcessName());
    JNIBridge.set(108, CrashSession.getProcessTag());
    JNIBridge.set(109, getVersion());
    JNIBridge.set(110, getSubVersion());
    JNIBridge.set(111, getBuildId());
    JNIBridge.set(112, decrypt_string.decrypt(new int[]{1010,192,198,194,199,195,199,195,194,192,194,198,195}));
    
    // 设备信息
    JNIBridge.set(116, Build.MODEL);
    JNIBridge.set(117, Build.VERSION.RELEASE);
    JNIBridge.set(118, CrashCore.getRomInfo());
    
    // 回调函数
    JNIBridge.set(5, sCustomInfo.mCallNativeDefaultHandler);
    JNIBridge.set(6, sCustomInfo.mDumpUserSolibBuildId);
    JNIBridge.set(7, sCustomInfo.mReservedNativeMemoryBytes);
    
    // crash文件名
    JNIBridge.set(100, sCustomInfo.mNativeCrashLogFileName);
    JNIBridge.set(101, sCustomInfo.mUnexpCrashLogFileName);
    
    JNIBridge.set(35, sCustomInfo.mEnableMemoryGroup);
    JNIBridge.set(36, sCustomInfo.mEnableLibcMallocDetail);
    JNIBridge.set(131, sCustomInfo.mLibcMallocDetailConfig);
    
    // 业务标识
    JNIBridge.set(102, sCustomInfo.mAppId);

    // 上报统计的URL, AuthURL
    JNIBridge.set(38, sCustomInfo.mCrashRateUploadUrl);
    JNIBridge.set(39, sCustomInfo.mCrashSDKAuthUrl);
  }
  
  /**
   * Sends the full values for keys that updateCustomInfo later sends one at a time (11–16, 18, 21,
   * 31, 32, 9, 3, 4). Zipping uses the same nativeSet(3, 1 or 0, extension) encoding as
   * updateCustomInfo.
   */
  public static void syncNativeSettings() {
    JNIBridge.set(11, isPrintStackInfos());
    JNIBridge.set(12, sCustomInfo.mBackupLogs);
    JNIBridge.set(13, sCustomInfo.mCrashRestartInterval);
    
    JNIBridge.set(14, sCustomInfo.mMaxBuiltinLogFilesCount);
    
    JNIBridge.set(15, sCustomInfo.mMaxNativeLogcatLineCount);
    JNIBridge.set(16, sCustomInfo.mMaxUnexpLogcatLineCount);
    JNIBridge.set(31, sCustomInfo.mMaxAnrLogcatLineCount);
    
    JNIBridge.set(18, isDebug());
    JNIBridge.set(20, Build.VERSION.SDK_INT);
    JNIBridge.set(21, sCustomInfo.mOmitNativeCrash);
    
    JNIBridge.set(32, sCustomInfo.mMaxAnrLogCountPerProcess);

    JNIBridge.set(8, sCustomInfo.mDisableSignals);
    JNIBridge.set(9, sCustomInfo.mDisableBackgroundSignals);

    JNIBridge.nativeSet(3, (sCustomInfo.mZipLog ? 1L : 0L), sCustomInfo.mZippedLogExtension, null);
    JNIBridge.set(4, sCustomInfo.mLogMaxBytesLimit);
    
    JNIBridge.set(119, Build.FINGERPRINT);
  }
  
  /**
   * Keys 34 and 1 are only ever set to true here, never cleared. The four AppInfo prepare calls
   * run before key 113 and cmd(1), so native receives prepared business info. The trailing calls
   * push extra info, the report mask and the debug address.
   */
  public static void syncNativeFlags() {
    // 是否国际版本
    JNIBridge.set(23, sCustomInfo.mIsInternational);
    
    if (CrashSession.isNativeStarted()) {
      JNIBridge.set(34, true);
    }
    
    if (CrashCore.shouldDumpSdkBuildId()) {
      JNIBridge.set(1, true);
    }
    
    // FD泄漏的dump值
    JNIBridge.set(10, sCustomInfo.mFdDumpMinLimit);
    
    // 预留FD数目
    JNIBridge.nativeCmd(3, sCustomInfo.mReservedNativeFileHandleCount, null, null);

    // Passes CrashSession.isInBackground() as the argument of nativeSetForeground, unchanged.
    JNIBridge.nativeSetForeground(CrashSession.isInBackground());
    // 是否主进程
    JNIBridge.set(2, CrashSession.isMainProcess());
    
    // 同步AppInfo信息
    AppInfo.prepareBusinessInfo();
    AppInfo.prepareCustomInfo();
    AppInfo.prepareCallbackInfo();
    AppInfo.prepareDumpInfo();
    JNIBridge.set(113, AppInfo.sBusinessInfo);
    JNIBridge.cmd(1);
    
    // 线程泄漏的dump值
    JNIBridge.set(22, sCustomInfo.mThreadsDumpMinLimit);
    
    JNIBridge.set(122, AppInfo.getAppVersion());
    JNIBridge.set(33, AppInfo.getCpuInfo());
    
    syncNativeExtraInfo();
    
    CrashSession.applyReportMask();
    CrashSession.pushDebugAddress();
    SdkUtils.syncNativeInfo();
  }
  
  public static String getAppId() {
    return sCustomInfo.mAppId;
  }
  
  /**
   * 是否设置了任一崩溃日志文件名
   */
  static boolean hasCrashLogs() {
    // True as soon as any one of the Java, native or unexpected-crash log file names is non-empty,
    // by SdkUtils.isNotEmpty.
    return SdkUtils.isNotEmpty(sCustomInfo.mJavaCrashLogFileName)
        || SdkUtils.isNotEmpty(sCustomInfo.mNativeCrashLogFileName)
        || SdkUtils.isNotEmpty(sCustomInfo.mUnexpCrashLogFileName);
  }
  
  static String getJavaCrashLogFileName() {
    return sCustomInfo.mJavaCrashLogFileName;
  }
  
  static int getCrashRestartInterval() {
    return sCustomInfo.mCrashRestartInterval;
  }
  
  static boolean shouldCallJavaDefaultHandler() {
    return sCustomInfo.mCallJavaDefaultHandler;
  }
  
  static boolean isEnableKillProcessAfterCrash() {
    return sCustomInfo.mEnableKillProcessAfterCrash;
  }
  
  static boolean shouldDumpHprofForJavaOOM() {
    return sCustomInfo.mDumpHprofDataForJavaOOM;
  }
  
  /**
   * 是否需要重命名文件
   */
  static boolean shouldRenameFileToDefaultName() {
    return sCustomInfo.mRenameFileToDefaultName;
  }
  
  /**
   * 最大系统日志文件数目
   */
  static int getMaxBuiltinLogFilesCount() {
    return sCustomInfo.mMaxBuiltinLogFilesCount;
  }
  
  /**
   * 最大自定义日志文件数目
   */
  static int getMaxCustomLogFilesCount() {
    return sCustomInfo.mMaxCustomLogFilesCount;
  }
  
  /**
   * 获取java logcat 最大条数
   */
  static int getMaxJavaLogcatLineCount() {
    return sCustomInfo.mMaxJavaLogcatLineCount;
  }

  /**
   * unexp 延迟的毫秒数
   */
  static int getUnexpDelayMillSeconds() {
    return sCustomInfo.mUnexpDelayMillSeconds;
  }
  
  /**
   * unexp 子类型
   */
  static int getUnexpSubTypes() {
    return sCustomInfo.mUnexpSubTypes;
  }
  
  /**
   * 是否备份日志
   */
  static boolean isBackupLogs() {
    return sCustomInfo.mBackupLogs;
  }

  public static boolean isSyncUploadSetupCrashLogs() {
    return sCustomInfo.mSyncUploadSetupCrashLogs;
  }
  
  /**
   * 是否同步上报
   */
  static boolean isSyncUploadLogs() {
    return sCustomInfo.mSyncUploadLogs;
  }
  
  /**
   * 是否禁止JavaCrash
   * 
   * @return 是否禁止JavaCrash
   */
  static boolean isOmitJavaCrash() {
    return sCustomInfo.mOmitJavaCrash;
  }
  
  /**
   * 是否自动删除旧的版本统计数据
   * 
   * @return 是否自动删除旧的版本统计数据
   */
  static boolean isAutoDeleteOldVersionStats() {
    return sCustomInfo.mAutoDeleteOldVersionStats;
  }
  
  /**
   * 是否对日志进行Zip压缩
   * 
   * @return 是否对日志进行Zip压缩
   */
  static boolean isZipLog() {
    return sCustomInfo.mZipLog;
  }
  
  /**
   * 获取日志zip压缩的扩展名
   * 
   * @return 日志zip压缩的扩展名
   */
  static String getZippedLogExtension() {
    return sCustomInfo.mZippedLogExtension;
  }
  
  /**
   * 是否对日志进行加密压缩
   * 
   * @return 是否对日志进行加密压缩
   */
  static boolean isEncryptLog() {
    return sCustomInfo.mEncryptLog;
  }
  
  /**
   * 获取日志上传网址
   * 
   * @return 日志上传网址
   */
  public static String getCrashLogUploadUrl() {
    return sCustomInfo.mCrashLogUploadUrl;
  }

  /**
   * 获取上报统计的URL
   *
   * @return 上报统计的URL
   */
  public static String getCrashRateUploadUrl() {
    return sCustomInfo.mCrashRateUploadUrl;
  }

  /**
   * 获取日志尺寸上限
   * 
   * @return 日志尺寸上限
   */
  static int getLogMaxBytesLimit() {
    return sCustomInfo.mLogMaxBytesLimit;
  }
  
  /**
   * 获取日志上传尺寸上限
   * 
   * @return 日志上传尺寸上限
   */
  static int getLogMaxUploadBytesLimit() {
    return sCustomInfo.mLogMaxUploadBytesLimit;
  }
  
  /**
   * 每天最多上传日志字节数
   * 
   * @return 配置值
   */
  static long getMaxUploadBytesPerDay() {
    return sCustomInfo.mMaxUploadBytesPerDay;
  }
  
  /**
   * 每天最多上传内置日志数
   * 
   * @return 配置值
   */
  static int getMaxUploadBuiltinLogCountPerDay() {
    return sCustomInfo.mMaxUploadBuiltinLogCountPerDay;
  }
  
  /**
   * 每天最多上传自定义日志数
   * 
   * @return 配置值
   */
  static int getMaxUploadCustomLogCountPerDay() {
    return sCustomInfo.mMaxUploadCustomLogCountPerDay;
  }
  
  /**
   * 每天每个类型最多上传自定义日志数
   * 
   * @return 配置值
   */
  static int getMaxCustomLogCountPerTypePerDay() {
    return sCustomInfo.mMaxCustomLogCountPerTypePerDay;
  }
  
  /**
   * 获取更新信息间隔
   * 
   * @return 更新信息间隔
   */
  static int getInfoUpdateInterval() {
    return sCustomInfo.mInfoUpdateInterval;
  }
  
  static int getInfoSaveFrequency() {
    return sCustomInfo.mInfoSaveFrequency;
  }
  
  /**
   * 获取预留Java文件句柄数目
   * 
   * @return 预留Java文件句柄数目
   */
  static int getReservedJavaFileHandleCount() {
    return sCustomInfo.mReservedJavaFileHandleCount;
  }
  
  /**
   * 获取指示什么时候开始dump文件句柄的阈值
   * 
   * @return 指示什么时候开始dump文件句柄的阈值
   */
  static int getFdDumpMinLimit() {
    return sCustomInfo.mFdDumpMinLimit;
  }
  
  /**
   * 获取指示什么时候开始dump线程的阈值
   * 
   * @return 指示什么时候开始dump线程的阈值
   */
  static int getThreadsDumpMinLimit() {
    return sCustomInfo.mThreadsDumpMinLimit;
  }
  
  /**
   * 是否需要自动检测生命周期
   * 
   * @return 是否需要自动检测生命周期
   */
  static boolean isAutoDetectLifeCycle() {
    return sCustomInfo.mAutoDetectLifeCycle;
  }
  
  /**
   * 获取是否需要监控电池状态
   */
  static boolean isMonitorBattery() {
    return sCustomInfo.mMonitorBattery;
  }

  /**
   * 获取ANR TRACE log上报策略
   */
  static int getAnrTraceStrategy() {
    return sCustomInfo.mAnrTraceStrategy;
  }
  
  /**
   * 是否调试模式，如果sCustomInfo为null，也当作调试模式
   * 
   * @return 是否调试模式
   */
  public static boolean isDebug() {
    // Null-safe, unlike most getters here: before init or updateCustomInfo has run, it reports
    // debug mode on.
    return sCustomInfo == null || sCustomInfo.mDebug;
  }
  
  /**
   * 是否需要打印堆栈，如果sCustomInfo为null，也当作需要打印
   * 
   * @return 是否需要打印堆栈
   */
  static boolean isPrintStackInfos() {
    // Also null-safe and defaults to true; syncNativeSettings pushes this result to key 11.
    return sCustomInfo == null || sCustomInfo.mPrintStackInfos;
  }

  /**
   * 是否开启统计流程上报
   * 
   * @return 是否开启统计流程上报
   */
  public static boolean isEnableStatReport() {
    return sCustomInfo.mEnableStatReport;
  }

  /**
   * 是否国际版本
   * 
   * @return 是否国际版本
   */
  public static boolean isInternational() {
    return sCustomInfo.mIsInternational;
  }
  
  /**
   * 是否每天新增pv
   * 
   * @return 为true表示每天加pv
   */
  public static boolean isAddPvForNewDay() {
    return sCustomInfo.mAddPvForNewDay;
  }
  
  /**
   * 获取版本号；如果没有设置版本号，就使用AppInfo提供的版本
   * 
   * @return 版本号
   */
  public static String getVersion() {
    // A missing version falls back to AppInfo.getAppVersion(), and that result is not passed
    // through sanitize; only an explicitly set version is.
    if (SdkUtils.isEmpty(sVersionInfo.mVersion)) {
      return AppInfo.getAppVersion();
    }
    return sanitize(sVersionInfo.mVersion);
  }
  
  /**
   * 获取次版本号，未设置时使用默认值
   * 
   * @return 次版本号
   */
  public static String getSubVersion() {
    // An empty sub-version is replaced by a fixed decrypted default; a set sub-version is returned
    // without sanitize.
    if (SdkUtils.isEmpty(sVersionInfo.mSubVersion)) {
      return decrypt_string.decrypt(new int[]{11002,136,159,150,159,155,137,159});
    }
    return sVersionInfo.mSubVersion;
  }
  
  /**
   * 获取版本构建编号，如果未设置，就用安装包中条目的crc值
   * 
   * @return 版本构建编号
   */
  public static String getBuildId() {

    // An empty build id falls back to computeBuildId, which caches its result, so the package file
    // is read once per process.
    if (SdkUtils.isEmpty(sVersionInfo.mBuildId)) {
      return computeBuildId();
    }
    return sanitize(sVersionInfo.mBuildId);
  }

  /**
   * contains matches the pattern literally, while replaceAll treats it as a regular expression and
   * the second string as a replacement template, so both sides depend on how the decrypted strings
   * read. A null input is returned as null.
   */
  private static String sanitize(final String input) {
    String result = input;
    if (result != null) {
      final String pattern = decrypt_string.decrypt(new int[]{53123,220});
      if (result.contains(pattern)) {
        result = result.replaceAll(pattern, decrypt_string.decrypt(new int[]{3422,115}));
      }
    }
    return result;
  }

  /**
   * Opens the installed package at SdkUtils.getSourceDir() and turns the CRC-32 of one named entry
   * into lowercase hex with no leading zeros; for example, a CRC of 0x00ABCDEF gives "abcdef". If
   * the entry is absent, getEntry returns null and getCrc throws, so the catch caches the
   * fallback. A CRC reported as -1 would give "ffffffffffffffff".
   */
  private static String computeBuildId() {
    if (sBuildIdCache != null) {
      return sBuildIdCache;
    }
    final String entryName = decrypt_string.decrypt(new int[]{48594,177,190,179,161,161,183,161,252,182,183,170});
    
    ZipFile zipFile = null;
    try {
      // Prepare file
      final String dataPath = SdkUtils.getSourceDir();
      zipFile = new ZipFile(dataPath);
      
      // Prepare buildId
      final ZipEntry zipEntry = zipFile.getEntry(entryName);
      sBuildIdCache = Long.toHexString(zipEntry.getCrc());
      
      Logger.info(decrypt_string.decrypt(new int[]{40487,68,85,70,84,79,84,67,76}), decrypt_string.decrypt(new int[]{26797,219,200,223,222,196,194,195,141,216,195,196,220,216,200,141,207,216,196,193,201,141,196,201,151,141}) + sBuildIdCache);
    } catch (final Throwable e) {
      // The fallback is cached as well, so a failed read is not retried on later calls.
      sBuildIdCache = decrypt_string.decrypt(new int[]{5590});
      SdkUtils.logException(e);
    } finally {
      // An exception while closing is swallowed so it cannot replace the build id already cached.
      try {
        if (zipFile != null) {
          zipFile.close();
        }
      } catch (Throwable e) {
        // Do nothing
      }
    }
    return sBuildIdCache;
  }
  
  /**
   * @return 标志文件路径
   */
  public static String getTagFilesPath() {
    // Needs sCustomInfo set on the first call. For a data dir "/d" and folder "t", it caches
    // "/d/t/", with a trailing separator that callers can append file names to.
    if (sTagFilesPath == null) {
      sTagFilesPath = SdkUtils.getDataDir() + File.separatorChar + sCustomInfo.mTagFilesFolderName + File.separatorChar;
    }
    return sTagFilesPath;
  }
  
  /**
   * @return 日志根路径
   */
  static String getCrashLogsPath() {
    if (sCrashLogsPath == null) {
      final String crashLogsPath = SdkUtils.getDataDir() + File.separatorChar + sCustomInfo.mCrashLogsFolderName + File.separatorChar;
      sCrashLogsPath = crashLogsPath;
    }
    return sCrashLogsPath;
  }
  
  /**
   * @return 日志备份路径
   */
  static String getLogsBackupPath() {
    // A custom backup path is trimmed and given a trailing separator, so " /x/bk " becomes
    // "/x/bk/". Without one, the path is the data dir, a decrypted segment, a separator, then
    // another separator and the crash-logs folder name, giving two consecutive separators before
    // the folder.
    if (sLogsBackupPath == null) {
      if (!SdkUtils.isEmpty(sCustomInfo.mLogsBackupPathName)) {
        String path = sCustomInfo.mLogsBackupPathName.trim();
        if (!path.endsWith(File.separator)) {
          path = path + File.separator;
        }
        sLogsBackupPath = path;
      } else {
        // 未指定备份路径时，放在数据目录下
        String logsBackupPath = SdkUtils.getDataDir() + File.separatorChar + decrypt_string.decrypt(new int[]{20908,193,223,200,206}) + File.separatorChar;
        logsBackupPath += File.separatorChar + sCustomInfo.mCrashLogsFolderName + File.separatorChar;
        sLogsBackupPath = logsBackupPath;
      }
    }
    return sLogsBackupPath;
  }
  
  /**
   * 将Bundle中的同名字段合并到定制信息对象上
   */
  public static CustomInfo mergeCustomInfo(final CustomInfo origin, Bundle extras) {
    // 合并到对象上
    CustomInfo info = origin;
    // The base is chosen in order: the given origin, which is then mutated in place, or else a
    // copy of the current snapshot, or else a fresh CustomInfo. The extras Bundle must be
    // non-null.
    if (info == null) {
      if (sCustomInfo == null) {
        info = new CustomInfo();
      } else {
        info = new CustomInfo(sCustomInfo);
      }
    }
    // getFields returns only public fields, including inherited ones, so only those can be set.
    // Bundle keys that match no field name are silently ignored.
    final Field[] fields = info.getClass().getFields();
    for (final String key : extras.keySet()) {
      for (final Field f : fields) {
        if (f.getName().equals(key)) {
          final Object value = extras.get(key);
          try {
            // Field.set throws when the value's type does not fit the field, including a null for
            // a primitive field. That error is logged, then rethrown as IllegalArgumentException
            // naming the key, the field type and the value's class, or a decrypted placeholder
            // when the value is null.
            f.set(info, value);
          } catch (final Exception e) {
            SdkUtils.logException(e);
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{20818,20,59,55,62,54,114}) + key + decrypt_string.decrypt(new int[]{14303,255,178,170,172,171,255,189,186,255,190,255}) + f.getType().getName() + decrypt_string.decrypt(new int[]{56581,41,37,103,112,113,37,98,108,115,96,37,100,37}) + (value != null ? value.getClass().getName() : decrypt_string.decrypt(new int[]{54102,126,56,35,58,58,127})));
          }
        }
      }
    }
    return info;
  }
  
  /**
   * 将Bundle中的数据合并到版本信息对象上
   */
  public static VersionInfo mergeVersionInfo(final Bundle extras) {
    // Works on a copy of the current snapshot, or a new one, so sVersionInfo itself is unchanged
    // until the result is applied, e.g. through applyVersionInfo.
    VersionInfo result = sVersionInfo;
    if (result == null) {
      result = new VersionInfo();
    } else {
      result = new VersionInfo(result);
    }
    String newValue = extras.getString(decrypt_string.decrypt(new int[]{33009,156,167,148,131,130,152,158,159}));
    // Empty or missing values never overwrite the existing version, sub-version or build id.
    if (!SdkUtils.isEmpty(newValue)) {
      result.mVersion = newValue;
    }
    newValue = extras.getString(decrypt_string.decrypt(new int[]{63120,253,195,229,242,198,245,226,227,249,255,254}));
    if (!SdkUtils.isEmpty(newValue)) {
      result.mSubVersion = newValue;
    }
    newValue = extras.getString(decrypt_string.decrypt(new int[]{52744,101,74,125,97,100,108,65,108}));
    if (!SdkUtils.isEmpty(newValue)) {
      result.mBuildId = newValue;
    }
    newValue = extras.getString(decrypt_string.decrypt(new int[]{48113,146,131,135,148,131}));
    if (!SdkUtils.isEmpty(newValue)) {
      // Unlike the three fields above, this value takes effect at once: it is stored in
      // AppInfo.sExtraInfo and pushed to native before the caller applies the returned object.
      AppInfo.sExtraInfo = newValue;
      syncNativeExtraInfo();
    }
    return result;
  }
  
  /**
   * Pushes AppInfo.sExtraInfo under key 24 only when native support is active; it is called both
   * by syncNativeFlags and by mergeVersionInfo.
   */
  private static void syncNativeExtraInfo() {
    if (CrashSession.useNative) {
      JNIBridge.nativeSet(24, 1L, AppInfo.sExtraInfo, null);
    }
  }
  
  /**
   * Null-safe equality: two nulls are equal, one null is unequal, and otherwise String.equals
   * decides.
   */
  private static boolean isSameString(final String str1, final String str2) {
    boolean result = false;
    if (str1 == str2) {
      result = true;
    } else if (str1 == null || str2 == null) {
      result = false;
    } else {
      result = str1.equals(str2);
    }
    return result;
  }
  
  /**
   * 更新定制信息
   * 
   * @return 发生变化的配置项数目
   */
  public static int updateCustomInfo(final CustomInfo info) {
    // A null info breaks out of the do-while and returns 0. Otherwise applyDefaults mutates the
    // caller's object and may throw before anything is stored. Each differing field is copied into
    // the existing sCustomInfo in place, so readers without the lock can see it change one field
    // at a time. The count gives the number of fields that changed; for example, if only mAppId
    // and mDebug differ, it returns 2.
    int count = 0;
    synchronized (sConfigLock) {
      do {
        if (info == null) {
          break;
        }
        // 清理不合法数据
        applyDefaults(info);
        if (sCustomInfo == null) {
          sCustomInfo = new CustomInfo();
        }
        
        // 同步
        final CustomInfo origin = sCustomInfo;
        // 业务ID或native相关文件名变化时需要重新同步
        boolean headerChanged = false;
        
        // 业务ID
        if (!isSameString(info.mAppId, origin.mAppId)) {
          final String appId = info.mAppId;
          origin.mAppId = appId;
          if (CrashSession.useNative) {
            JNIBridge.set(102, origin.mAppId);
          }
          
          // An app id change is only recorded here; the header refresh happens once below, after
          // all three header-related fields are checked.
          headerChanged = true;
          count += 1;
        }
        
        // Java
        if (!isSameString(info.mJavaCrashLogFileName, origin.mJavaCrashLogFileName)) {
          final String fileName = info.mJavaCrashLogFileName;
          origin.mJavaCrashLogFileName = fileName;
          
          count += 1;
        }
        
        // Native
        if (!isSameString(info.mNativeCrashLogFileName, origin.mNativeCrashLogFileName)) {
          final String fileName = info.mNativeCrashLogFileName;
          origin.mNativeCrashLogFileName = fileName;
          if (CrashSession.useNative) {
            // 文件名
            JNIBridge.set(100, origin.mNativeCrashLogFileName);
          }
          
          count += 1;
          headerChanged = true;
        }
        
        // Unexp
        if (!isSameString(info.mUnexpCrashLogFileName, origin.mUnexpCrashLogFileName)) {
          final String fileName = info.mUnexpCrashLogFileName;
          origin.mUnexpCrashLogFileName = fileName;
          if (CrashSession.useNative) {
            // 文件名
            JNIBridge.set(101, origin.mUnexpCrashLogFileName);
          }
          
          count += 1;
          headerChanged = true;
        }
        
        // The log header is refreshed once, even when the app id and both native file names all
        // changed, and cmd(2) follows the individual key pushes as it does in applyVersionInfo.
        if (headerChanged) {
          CrashCore.refreshLogHeader();
          if (CrashSession.useNative) {
            JNIBridge.cmd(2);
          }
        }
        
        // 是否打印堆栈信息
        if (origin.mPrintStackInfos != info.mPrintStackInfos) {
          origin.mPrintStackInfos = info.mPrintStackInfos;
          
          if (CrashSession.useNative) {
            JNIBridge.set(11, origin.mPrintStackInfos);
          }
          
          count += 1;
        }
        
        // Debug模式
        if (origin.mDebug != info.mDebug) {
          origin.mDebug = info.mDebug;
          
          if (CrashSession.useNative) {
            JNIBridge.set(18, origin.mDebug);
          }
          
          count += 1;
        }
        
        // 是否备份
        if (origin.mBackupLogs != info.mBackupLogs) {
          origin.mBackupLogs = info.mBackupLogs;
          
          if (CrashSession.useNative) {
            JNIBridge.set(12, origin.mBackupLogs);
          }
          
          count += 1;
        }
        
        // 是否禁止Native崩溃
        if (origin.mOmitNativeCrash != info.mOmitNativeCrash) {
          origin.mOmitNativeCrash = info.mOmitNativeCrash;
          
          if (CrashSession.useNative) {
            JNIBridge.set(21, origin.mOmitNativeCrash);
          }
          
          count += 1;
        }
        
        // 崩溃后重启的间隔
        if (origin.mCrashRestartInterval != info.mCrashRestartInterval) {
          origin.mCrashRestartInterval = info.mCrashRestartInterval;
          if (CrashSession.useNative) {
            JNIBridge.set(13, origin.mCrashRestartInterval);
          }
          // Only a non-negative interval schedules a relaunch; a negative interval is still stored
          // and pushed, but nothing is scheduled.
          if (origin.mCrashRestartInterval >= 0) {
            CrashSession.scheduleRelaunch();
          }
          count += 1;
        }
        
        // 内置日志文件最大个数
        if (origin.mMaxBuiltinLogFilesCount != info.mMaxBuiltinLogFilesCount) {
          origin.mMaxBuiltinLogFilesCount = info.mMaxBuiltinLogFilesCount;
          if (CrashSession.useNative) {
            JNIBridge.set(14, origin.mMaxBuiltinLogFilesCount);
          }
          count += 1;
        }
        
        // Logcat参数
        if (origin.mMaxNativeLogcatLineCount != info.mMaxNativeLogcatLineCount) {
          origin.mMaxNativeLogcatLineCount = info.mMaxNativeLogcatLineCount;
          
          if (CrashSession.useNative) {
            JNIBridge.set(15, origin.mMaxNativeLogcatLineCount);
          }
          count += 1;
        }
        // The Java logcat limit exists only on the Java side, so no native key is sent.
        if (origin.mMaxJavaLogcatLineCount != info.mMaxJavaLogcatLineCount) {
          origin.mMaxJavaLogcatLineCount = info.mMaxJavaLogcatLineCount;
          
          count += 1;
        }
        if (origin.mMaxUnexpLogcatLineCount != info.mMaxUnexpLogcatLineCount) {
          origin.mMaxUnexpLogcatLineCount = info.mMaxUnexpLogcatLineCount;
          
          if (CrashSession.useNative) {
            JNIBridge.set(16, origin.mMaxUnexpLogcatLineCount);
          }
          count += 1;
        }
        if (origin.mMaxAnrLogcatLineCount != info.mMaxAnrLogcatLineCount) {
          origin.mMaxAnrLogcatLineCount = info.mMaxAnrLogcatLineCount;
          
          if (CrashSession.useNative) {
            JNIBridge.set(31, origin.mMaxAnrLogcatLineCount);
          }
          count += 1;
        }
        
        // 是否对日志进行压缩
        boolean zipChanged = false;
        if (origin.mZipLog != info.mZipLog) {
          origin.mZipLog = info.mZipLog;
          // Only switching zipping off logs and replaces zipLogException; switching it on leaves
          // any earlier exception object in place.
          if (!origin.mZipLog) {
            Logger.logError(decrypt_string.decrypt(new int[]{994,166,167,160,183,165}), decrypt_string.decrypt(new int[]{872,29,24,12,9,28,13,43,29,27,28,7,5,33,6,14,7,33,5,24,4,72,27,13,28,72,5,50,1,24,36,7,15,72,28,7,72,14,9,4,27,13}));
            zipLogException = new RuntimeException(decrypt_string.decrypt(new int[]{37124,113,116,96,101,112,97,71,113,119,112,107,105,77,106,98,107,77,105,116,104,36,119,97,112,36,105,94,109,116,72,107,99,36,112,107,36,98,101,104,119,97}));
          }
          count += 1;
          zipChanged = true;
        }

        if (!isSameString(info.mZippedLogExtension, origin.mZippedLogExtension)) {
          origin.mZippedLogExtension = info.mZippedLogExtension;
          
          count += 1;
          zipChanged = true;
        }
        
        if (zipChanged && CrashSession.useNative) {
          JNIBridge.nativeSet(3, (origin.mZipLog ? 1L : 0L), origin.mZippedLogExtension, null);
        }
        
        if (origin.mLogMaxBytesLimit != info.mLogMaxBytesLimit) {
          origin.mLogMaxBytesLimit = info.mLogMaxBytesLimit;
          
          if (CrashSession.useNative) {
            // 字节数
            JNIBridge.set(4, origin.mLogMaxBytesLimit);
          }
          count += 1;
        }

        // 是否对日志进行加密压缩
        if (origin.mEncryptLog != info.mEncryptLog) {
          origin.mEncryptLog = info.mEncryptLog;
          // Mirrors the zip case: only switching encryption on logs and replaces
          // encryptLogException; switching it off keeps the old object.
          if (origin.mEncryptLog) {
            Logger.logError(decrypt_string.decrypt(new int[]{8621,233,232,239,248,234}), decrypt_string.decrypt(new int[]{62265,76,73,93,88,77,92,122,76,74,77,86,84,112,87,95,86,112,84,73,85,25,74,92,77,25,84,124,87,90,75,64,73,77,117,86,94,25,77,86,25,77,75,76,92}));
            encryptLogException = new RuntimeException(decrypt_string.decrypt(new int[]{3959,2,7,19,22,3,18,52,2,4,3,24,26,62,25,17,24,62,26,7,27,87,4,18,3,87,26,50,25,20,5,14,7,3,59,24,16,87,3,24,87,3,5,2,18}));
          }
          count += 1;
        }
        
        // 是否同步上报一次崩溃日志
        if (origin.mSyncUploadSetupCrashLogs != info.mSyncUploadSetupCrashLogs) {
          origin.mSyncUploadSetupCrashLogs = info.mSyncUploadSetupCrashLogs;
          
          count += 1;
        }
        
        // 是否同步上报其它的日志
        if (origin.mSyncUploadLogs != info.mSyncUploadLogs) {
          origin.mSyncUploadLogs = info.mSyncUploadLogs;
          
          count += 1;
        }
        
        // 最大自定义文件个数
        if (origin.mMaxCustomLogFilesCount != info.mMaxCustomLogFilesCount) {
          origin.mMaxCustomLogFilesCount = info.mMaxCustomLogFilesCount;
          
          count += 1;
        }
        
        // 是否屏蔽Java崩溃
        if (origin.mOmitJavaCrash != info.mOmitJavaCrash) {
          origin.mOmitJavaCrash = info.mOmitJavaCrash;
          
          count += 1;
        }
        
        // 上报限制
        if (origin.mLogMaxUploadBytesLimit != info.mLogMaxUploadBytesLimit) {
          origin.mLogMaxUploadBytesLimit = info.mLogMaxUploadBytesLimit;
          count += 1;
        }
        if (origin.mMaxUploadBytesPerDay != info.mMaxUploadBytesPerDay) {
          origin.mMaxUploadBytesPerDay = info.mMaxUploadBytesPerDay;
          count += 1;
        }
        if (origin.mMaxUploadBuiltinLogCountPerDay != info.mMaxUploadBuiltinLogCountPerDay) {
          origin.mMaxUploadBuiltinLogCountPerDay = info.mMaxUploadBuiltinLogCountPerDay;
          count += 1;
        }
        if (origin.mMaxUploadCustomLogCountPerDay != info.mMaxUploadCustomLogCountPerDay) {
          origin.mMaxUploadCustomLogCountPerDay = info.mMaxUploadCustomLogCountPerDay;
          count += 1;
        }
        if (origin.mMaxCustomLogCountPerTypePerDay != info.mMaxCustomLogCountPerTypePerDay) {
          origin.mMaxCustomLogCountPerTypePerDay = info.mMaxCustomLogCountPerTypePerDay;
          count += 1;
        }
        if (origin.mMaxAnrLogCountPerProcess != info.mMaxAnrLogCountPerProcess) {
          origin.mMaxAnrLogCountPerProcess = info.mMaxAnrLogCountPerProcess;
          if (CrashSession.useNative) {
            JNIBridge.set(32, origin.mMaxAnrLogCountPerProcess);
          }
          count += 1;
        }
        
        // 默认处理器与崩溃后行为
        if (origin.mCallJavaDefaultHandler != info.mCallJavaDefaultHandler) {
          origin.mCallJavaDefaultHandler = info.mCallJavaDefaultHandler;
          count += 1;
        }
        if (origin.mEnableKillProcessAfterCrash != info.mEnableKillProcessAfterCrash) {
          origin.mEnableKillProcessAfterCrash = info.mEnableKillProcessAfterCrash;
          count += 1;
        }
        // Native chaining and the user-library build-id dump are pushed to keys 5 and 6, the same
        // keys syncAllToNative sets at start-up.
        if (origin.mCallNativeDefaultHandler != info.mCallNativeDefaultHandler) {
          origin.mCallNativeDefaultHandler = info.mCallNativeDefaultHandler;
          count += 1;
          if (CrashSession.useNative) {
            JNIBridge.set(5, origin.mCallNativeDefaultHandler);
          }
        }
        if (origin.mDumpUserSolibBuildId != info.mDumpUserSolibBuildId) {
          origin.mDumpUserSolibBuildId = info.mDumpUserSolibBuildId;
          count += 1;
          if (CrashSession.useNative) {
            JNIBridge.set(6, origin.mDumpUserSolibBuildId);
          }
        }
        if (origin.mDumpHprofDataForJavaOOM != info.mDumpHprofDataForJavaOOM) {
          origin.mDumpHprofDataForJavaOOM = info.mDumpHprofDataForJavaOOM;
          count += 1;
        }
        if (origin.mRenameFileToDefaultName != info.mRenameFileToDefaultName) {
          origin.mRenameFileToDefaultName = info.mRenameFileToDefaultName;
          count += 1;
        }
        
        // 是否自动删除旧的版本统计数据
        if (origin.mAutoDeleteOldVersionStats != info.mAutoDeleteOldVersionStats) {
          origin.mAutoDeleteOldVersionStats = info.mAutoDeleteOldVersionStats;
          
          count += 1;
        }
        
        // FD和线程泄漏的dump值
        if (origin.mFdDumpMinLimit != info.mFdDumpMinLimit) {
          origin.mFdDumpMinLimit = info.mFdDumpMinLimit;
          
          if (CrashSession.useNative) {
            JNIBridge.set(10, origin.mFdDumpMinLimit);
          }
          count += 1;
        }
        if (origin.mThreadsDumpMinLimit != info.mThreadsDumpMinLimit) {
          origin.mThreadsDumpMinLimit = info.mThreadsDumpMinLimit;
          
          if (CrashSession.useNative) {
            JNIBridge.set(22, origin.mThreadsDumpMinLimit);
          }
          count += 1;
        }
        
        // 信息更新间隔
        if (origin.mInfoUpdateInterval != info.mInfoUpdateInterval) {
          // The old value is tested before it is overwritten, so updates start only on a move from
          // ≤0 to >0. For example, 0→30 starts them, 30→60 does not, and 30→0 only stores the
          // value.
          if (origin.mInfoUpdateInterval <= 0 && info.mInfoUpdateInterval > 0) {
            AppInfo.startInfoUpdate(false);
          }
          
          origin.mInfoUpdateInterval = info.mInfoUpdateInterval;
          
          count += 1;
        }
        if (origin.mInfoSaveFrequency != info.mInfoSaveFrequency) {
          origin.mInfoSaveFrequency = info.mInfoSaveFrequency;
          
          count += 1;
        }
        
        // 是否屏蔽后台的信号量监控
        if (origin.mDisableBackgroundSignals != info.mDisableBackgroundSignals) {
          origin.mDisableBackgroundSignals = info.mDisableBackgroundSignals;
          
          if (CrashSession.useNative) {
            JNIBridge.set(9, origin.mDisableBackgroundSignals);
          }
          count += 1;
        }

        // 是否开启统计流程上报
        if (origin.mEnableStatReport != info.mEnableStatReport) {
          origin.mEnableStatReport = info.mEnableStatReport;
          // Enabling starts stat reporting at once; disabling only stores the flag.
          if (origin.mEnableStatReport) {
            // 开启统计流程上报
            CrashCore.startStatReport();
          }
          count += 1;
        }

        // 是否开启上报到crp的专项
        if (origin.mEnableCrpStat != info.mEnableCrpStat) {
          origin.mEnableCrpStat = info.mEnableCrpStat;
          count += 1;
        }
        
        // 是否上报统计到wpk direct接口
        if (origin.mEnableStatToWPKDirect != info.mEnableStatToWPKDirect) {
          origin.mEnableStatToWPKDirect = info.mEnableStatToWPKDirect;
          count += 1;
        }

        // 是否国际版本
        if (origin.mIsInternational != info.mIsInternational) {
          // Besides the native key, an international change notifies CrashCore and Reporter and
          // clears SdkCheck's cache, so cached results computed under the old setting are
          // discarded.
          origin.mIsInternational = info.mIsInternational;
          
          if (CrashSession.useNative) {
            JNIBridge.set(23, origin.mIsInternational);
          }
          CrashCore.onInternationalChanged();
          SdkCheck.clearCache();
          Reporter.onInternationalChanged();
          
          count += 1;
        }

        // 是否自动检测生命周期
        if (origin.mAutoDetectLifeCycle != info.mAutoDetectLifeCycle) {
          origin.mAutoDetectLifeCycle = info.mAutoDetectLifeCycle;
          
          // Only enabling schedules start-up work; disabling only stores the flag.
          if (origin.mAutoDetectLifeCycle) {
            CrashSession.scheduleStartup();
          }
          count += 1;
        }
        
        // 是否监控电池状态
        if (origin.mMonitorBattery != info.mMonitorBattery) {
          origin.mMonitorBattery = info.mMonitorBattery;
          
          // Runs for both directions of the change, passing the current background state so the
          // monitor can adjust to the new setting.
          CrashCore.updateBatteryMonitor(CrashSession.isInBackground());
          count += 1;
        }
        
        if (origin.mUnexpSubTypes != info.mUnexpSubTypes) {
          origin.mUnexpSubTypes = info.mUnexpSubTypes;
          
          count += 1;
        }
        
        if (origin.mEnableMemoryGroup != info.mEnableMemoryGroup) {
          origin.mEnableMemoryGroup = info.mEnableMemoryGroup;
          if (CrashSession.useNative) {
            JNIBridge.set(35, origin.mEnableMemoryGroup);
          }
          count += 1;
        }
        
        if (origin.mEnableLibcMallocDetail != info.mEnableLibcMallocDetail) {
          origin.mEnableLibcMallocDetail = info.mEnableLibcMallocDetail;
          if (CrashSession.useNative) {
            JNIBridge.set(36, origin.mEnableLibcMallocDetail);
          }
          count += 1;
        }
        // Pushed under key 131, the same key syncAllToNative uses for this config at start-up.
        if (origin.mLibcMallocDetailConfig != info.mLibcMallocDetailConfig) {
          origin.mLibcMallocDetailConfig = info.mLibcMallocDetailConfig;
          if (CrashSession.useNative) {
            JNIBridge.set(131, origin.mLibcMallocDetailConfig);
          }
          count += 1;
        }
        
        // 用户ID
        if (!isSameString(info.mUserId, origin.mUserId)) {
          origin.mUserId = info.mUserId;
          
          count += 1;
        }
        // 发布渠道
        if (!isSameString(info.mChannel, origin.mChannel)) {
          origin.mChannel = info.mChannel;
          
          count += 1;
        }
        
        // crash log upload url
        if (!isSameString(origin.mCrashLogUploadUrl, info.mCrashLogUploadUrl)) {
          origin.mCrashLogUploadUrl = info.mCrashLogUploadUrl;
          
          count += 1;
        }

        // CrashRate Upload URL
        if (!isSameString(origin.mCrashRateUploadUrl, info.mCrashRateUploadUrl)) {
          origin.mCrashRateUploadUrl = info.mCrashRateUploadUrl;
          count += 1;

          if (CrashSession.useNative) {
            JNIBridge.set(38, origin.mCrashRateUploadUrl);
          }
        }

        // CrashSDKAuthURL
        if (!isSameString(origin.mCrashSDKAuthUrl, info.mCrashSDKAuthUrl)) {
          origin.mCrashSDKAuthUrl = info.mCrashSDKAuthUrl;
          count += 1;

          if (CrashSession.useNative) {
            JNIBridge.set(39, origin.mCrashSDKAuthUrl);
          }
        }
        
        // Leaves the single-pass do-while; count is returned after the lock is released.
        break;
      } while (false);
    }
    return count;
  }
  
  /**
   * Like the getters below, this needs sCustomInfo to be set, or it throws NullPointerException.
   */
  public static boolean isEnableCrpStat() {
    return sCustomInfo.mEnableCrpStat;
  }

  public static boolean isEnableStatToWPKDirect() {
    return sCustomInfo.mEnableStatToWPKDirect;
  }

  public static String getUserId() {
    return sCustomInfo.mUserId;
  }

  public static String getChannel() {
    return sCustomInfo.mChannel;
  }
}
