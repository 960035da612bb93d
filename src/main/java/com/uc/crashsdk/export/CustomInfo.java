package com.uc.crashsdk.export;

/**
 * Settings of the crash SDK as given by the host app. Fields are public: CrashConfig reads them
 * directly and mergeCustomInfo sets them by name from a Bundle.
 */
public class CustomInfo {
  public boolean mAddPvForNewDay;
  public int mAnrTraceStrategy = 1;
  public String mAppId;
  public boolean mAutoDeleteOldVersionStats = true;
  public boolean mAutoDetectLifeCycle = true;
  public boolean mBackupLogs;
  public boolean mCallJavaDefaultHandler = true;
  public boolean mCallNativeDefaultHandler = true;
  public String mChannel;
  public String mCrashLogUploadUrl;
  public String mCrashLogsFolderName = "logs";
  public String mCrashRateUploadUrl;
  public int mCrashRestartInterval = -1;
  public String mCrashSDKAuthUrl;
  public boolean mDebug;
  public boolean mDisableBackgroundSignals;
  public boolean mDisableSignals;
  public boolean mDumpHprofDataForJavaOOM;
  public boolean mDumpUserSolibBuildId;
  public boolean mEnableCrpStat;
  public boolean mEnableKillProcessAfterCrash = true;
  public boolean mEnableLibcMallocDetail;
  public boolean mEnableMemoryGroup;
  public boolean mEnableStatReport = true;
  public boolean mEnableStatToWPKDirect;
  public boolean mEncryptLog;
  public int mFdDumpMinLimit = 900;
  public int mInfoSaveFrequency = 10;
  public int mInfoUpdateInterval = 0;
  public boolean mIsInternational;
  public String mJavaCrashLogFileName = "java";
  public int mLibcMallocDetailConfig = 0;
  public int mLogMaxBytesLimit = 1048576;
  public int mLogMaxUploadBytesLimit = 1048576;
  public String mLogsBackupPathName;
  public int mMaxAnrLogCountPerProcess = 10;
  public int mMaxAnrLogcatLineCount = 2000;
  public int mMaxBuiltinLogFilesCount = 20;
  public int mMaxCustomLogCountPerTypePerDay = 10;
  public int mMaxCustomLogFilesCount = 10;
  public int mMaxJavaLogcatLineCount = 1000;
  public int mMaxNativeLogcatLineCount = 1000;
  public int mMaxUnexpLogcatLineCount = 1000;
  public int mMaxUploadBuiltinLogCountPerDay = 50;
  public long mMaxUploadBytesPerDay = 3 * 1024 * 1024;
  public int mMaxUploadCustomLogCountPerDay = 50;
  public boolean mMonitorBattery;
  public String mNativeCrashLogFileName = "native";
  public boolean mOmitJavaCrash;
  public boolean mOmitNativeCrash;
  public boolean mPrintStackInfos;
  public boolean mRenameFileToDefaultName;
  public int mReservedJavaFileHandleCount = 0;
  public int mReservedNativeFileHandleCount = 0;
  public long mReservedNativeMemoryBytes = 0;
  public boolean mSyncUploadLogs;
  public boolean mSyncUploadSetupCrashLogs;
  public String mTagFilesFolderName = "tags";
  public int mThreadsDumpMinLimit = 900;
  public String mUnexpCrashLogFileName = "unexp";
  public int mUnexpDelayMillSeconds = 0;
  public int mUnexpSubTypes = 0;
  public String mUserId;
  public boolean mZipLog = true;
  public String mZippedLogExtension;

  public CustomInfo() {
  }

  public CustomInfo(final CustomInfo other) {
    if (other == null) {
      return;
    }
    mAddPvForNewDay = other.mAddPvForNewDay;
    mAnrTraceStrategy = other.mAnrTraceStrategy;
    mAppId = other.mAppId;
    mAutoDeleteOldVersionStats = other.mAutoDeleteOldVersionStats;
    mAutoDetectLifeCycle = other.mAutoDetectLifeCycle;
    mBackupLogs = other.mBackupLogs;
    mCallJavaDefaultHandler = other.mCallJavaDefaultHandler;
    mCallNativeDefaultHandler = other.mCallNativeDefaultHandler;
    mChannel = other.mChannel;
    mCrashLogUploadUrl = other.mCrashLogUploadUrl;
    mCrashLogsFolderName = other.mCrashLogsFolderName;
    mCrashRateUploadUrl = other.mCrashRateUploadUrl;
    mCrashRestartInterval = other.mCrashRestartInterval;
    mCrashSDKAuthUrl = other.mCrashSDKAuthUrl;
    mDebug = other.mDebug;
    mDisableBackgroundSignals = other.mDisableBackgroundSignals;
    mDisableSignals = other.mDisableSignals;
    mDumpHprofDataForJavaOOM = other.mDumpHprofDataForJavaOOM;
    mDumpUserSolibBuildId = other.mDumpUserSolibBuildId;
    mEnableCrpStat = other.mEnableCrpStat;
    mEnableKillProcessAfterCrash = other.mEnableKillProcessAfterCrash;
    mEnableLibcMallocDetail = other.mEnableLibcMallocDetail;
    mEnableMemoryGroup = other.mEnableMemoryGroup;
    mEnableStatReport = other.mEnableStatReport;
    mEnableStatToWPKDirect = other.mEnableStatToWPKDirect;
    mEncryptLog = other.mEncryptLog;
    mFdDumpMinLimit = other.mFdDumpMinLimit;
    mInfoSaveFrequency = other.mInfoSaveFrequency;
    mInfoUpdateInterval = other.mInfoUpdateInterval;
    mIsInternational = other.mIsInternational;
    mJavaCrashLogFileName = other.mJavaCrashLogFileName;
    mLibcMallocDetailConfig = other.mLibcMallocDetailConfig;
    mLogMaxBytesLimit = other.mLogMaxBytesLimit;
    mLogMaxUploadBytesLimit = other.mLogMaxUploadBytesLimit;
    mLogsBackupPathName = other.mLogsBackupPathName;
    mMaxAnrLogCountPerProcess = other.mMaxAnrLogCountPerProcess;
    mMaxAnrLogcatLineCount = other.mMaxAnrLogcatLineCount;
    mMaxBuiltinLogFilesCount = other.mMaxBuiltinLogFilesCount;
    mMaxCustomLogCountPerTypePerDay = other.mMaxCustomLogCountPerTypePerDay;
    mMaxCustomLogFilesCount = other.mMaxCustomLogFilesCount;
    mMaxJavaLogcatLineCount = other.mMaxJavaLogcatLineCount;
    mMaxNativeLogcatLineCount = other.mMaxNativeLogcatLineCount;
    mMaxUnexpLogcatLineCount = other.mMaxUnexpLogcatLineCount;
    mMaxUploadBuiltinLogCountPerDay = other.mMaxUploadBuiltinLogCountPerDay;
    mMaxUploadBytesPerDay = other.mMaxUploadBytesPerDay;
    mMaxUploadCustomLogCountPerDay = other.mMaxUploadCustomLogCountPerDay;
    mMonitorBattery = other.mMonitorBattery;
    mNativeCrashLogFileName = other.mNativeCrashLogFileName;
    mOmitJavaCrash = other.mOmitJavaCrash;
    mOmitNativeCrash = other.mOmitNativeCrash;
    mPrintStackInfos = other.mPrintStackInfos;
    mRenameFileToDefaultName = other.mRenameFileToDefaultName;
    mReservedJavaFileHandleCount = other.mReservedJavaFileHandleCount;
    mReservedNativeFileHandleCount = other.mReservedNativeFileHandleCount;
    mReservedNativeMemoryBytes = other.mReservedNativeMemoryBytes;
    mSyncUploadLogs = other.mSyncUploadLogs;
    mSyncUploadSetupCrashLogs = other.mSyncUploadSetupCrashLogs;
    mTagFilesFolderName = other.mTagFilesFolderName;
    mThreadsDumpMinLimit = other.mThreadsDumpMinLimit;
    mUnexpCrashLogFileName = other.mUnexpCrashLogFileName;
    mUnexpDelayMillSeconds = other.mUnexpDelayMillSeconds;
    mUnexpSubTypes = other.mUnexpSubTypes;
    mUserId = other.mUserId;
    mZipLog = other.mZipLog;
    mZippedLogExtension = other.mZippedLogExtension;
  }
}
