package com.vivo.adloadsdk.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdSdkLog;
import com.vivo.adloadsdk.file.StorageDirs;
import com.vivo.adloadsdk.manager.entity.DownloadTask2;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * [功能]用于保存一个plugin的信息。
 */
public class PluginInfo extends DownloadTask2 implements Parcelable {

    /**
     * pluginDir插件的目录，创建ClassLoader时作为优化输出目录。
     */
    public String pluginDir;

    /**
     * libraryPath加载so库的搜索路径。
     */
    public String libraryPath;

    /**
     * packageNames保存此插件加载的包名前缀。
     */
    public String[] packageNames;

    public PluginClassLoader classLoader;


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel in) {
            return new PluginInfo(in);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };


    private void prepareDirectories(Context context, DownloadTask2 task) {

        File file = new File(StorageDirs.getPluginSubPath(context, task), decrypt_string.decrypt(new int[]{11382, 23, 4, 27, 64, 66}));
        if (file.exists() && file.isDirectory()) {
            String[] libFiles = file.list();
            if (libFiles != null && libFiles.length > 0) {
                this.libraryPath = file.getPath();
                String inIntentKey2 = decrypt_string.decrypt(new int[]{28674, 99, 102, 102, 76, 99, 118, 107, 116, 103, 78, 107, 96, 82, 99, 118, 106, 34});
                AdSdkLog.debug(decrypt_string.decrypt(new int[]{45747, 227, 223, 198, 212, 218, 221, 250, 221, 213, 220}), inIntentKey2 + file);
            }
        }
        if (!TextUtils.isEmpty(this.libraryPath)) {
            this.libraryPath = this.libraryPath + File.pathSeparator + context.getApplicationInfo().nativeLibraryDir;
        } else {
            this.libraryPath = context.getApplicationInfo().nativeLibraryDir;
        }
    }


    public ActivityConfig findActivity(String name) {
        ActivityConfig activityConfig = null;
        List<ActivityConfig> resources = this.resources;
        if (resources != null && resources.size() != 0) {
            for (ActivityConfig ai : this.resources) {
                if (TextUtils.equals(ai.name, name)) {
                    activityConfig = ai;
                    break;
                }
            }
        }
        return activityConfig;
    }


    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{17132, 188, 128, 153, 139, 133, 130, 168, 137, 148, 165, 130, 138, 131,
                151, 131, 168, 137, 148, 188, 141, 152, 132, 209, 203}) + pluginDir + "'" +
                decrypt_string.decrypt(new int[]{61440, 44, 32, 108, 105, 98, 114, 97, 114, 121, 80, 97, 116, 104, 61,
                        39}) + libraryPath + "'" +
                decrypt_string.decrypt(new int[]{12682, 166, 170, 233, 230, 235, 249, 249, 200, 235, 249, 239, 218,
                        235, 254, 226, 183}) + Arrays.toString(packageNames) +
                decrypt_string.decrypt(new int[]{31332, 72, 68, 7, 8, 5, 23, 23, 40, 11, 5, 0, 1, 22, 89}) + classLoader +
                decrypt_string.decrypt(new int[]{7043, 175, 163, 226, 243, 232, 197, 234, 239, 230, 211, 226, 247,
                        235, 190, 164}) + sourceUrl + "'" +
                decrypt_string.decrypt(new int[]{51289, 117, 121, 47, 60, 43, 42, 48, 54, 55, 100}) + status +
                decrypt_string.decrypt(new int[]{38166, 58, 54, 117, 122, 119, 101, 101, 70, 119, 98, 117, 126, 101,
                        43, 49}) + fileName +
                "'}";
    }

    public PluginInfo() {
    }

    public PluginInfo(Context context, DownloadTask2 task) {
        super();
        sourceUrl = task.getSourceUrl();
        status = task.getStatus();
        pluginDir = StorageDirs.getPluginFilePath(context, task);
        version = task.version;
        priority = task.priority;
        config = task.config;
        packageName = task.packageName;
        maxRetryCount = task.maxRetryCount;
        timestamp = task.timestamp;
        networkTypes = task.getNetworkTypes();
        md5 = task.md5;

        File file = new File(pluginDir);
        if (!file.exists()) {
            file.mkdir();
        }
        prepareDirectories(context, task);

        enabled = task.isEnabled();
        setLocalPath(task.getLocalPath());
        setName(task.getName());
        if (!TextUtils.isEmpty(task.getFileName())) {
            String[] names = task.getFileName().split(decrypt_string.decrypt(new int[]{54014, 197}));
            this.packageNames = names;
        }

        if (enabled) {
            classLoader = new PluginClassLoader(sourceUrl, pluginDir, libraryPath, context.getClassLoader());
        }

        resources = task.resources;
        params = task.params;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceUrl);
        dest.writeInt(status);
        dest.writeString(pluginDir);
        dest.writeString(libraryPath);

        if (packageNames != null) {
            dest.writeInt(packageNames.length);
            dest.writeStringArray(packageNames);
        }
    }

    protected PluginInfo(Parcel in) {
        sourceUrl = in.readString();
        status = in.readInt();
        pluginDir = in.readString();
        libraryPath = in.readString();
        int len = in.readInt();
        if (len > 0) {
            packageNames = new String[len];
            in.readStringArray(packageNames);
        }
    }

}
