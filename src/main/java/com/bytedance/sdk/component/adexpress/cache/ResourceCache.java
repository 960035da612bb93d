/*
 * Keeps an on-disk cache of template resources. It uses the template name as a version string to
 * decide whether a stored template is outdated. When a template changes it works out which
 * resource files to fetch and which to drop, downloads the new files into the directory given by
 * the subclass's getCacheDir, and checks that cached files exist and match their recorded hashes.
 * Each resource file is stored under the MD5 of the resource name, and every method that
 * downloads, validates or removes a file finds it by that same rule. The two compute methods
 * download first and hand back the stale resources only when every download succeeded. Downloads
 * go through the network client held by the DatabaseManager singleton.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.download.FileDownloader;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.Md5Utils;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses choose the cache directory; every file path in the instance methods resolves against
 * it.
 */
public abstract class ResourceCache {
    /**
     * The check methods return false when this is null, but downloadAndUnzip and the download and
     * removal helpers use it without a null check.
     */
    public abstract File getCacheDir();

    /**
     * Returns true when the template is null or unnamed, false when the given version is empty,
     * and otherwise whether the version is newer than the template name. Any exception gives
     * false.
     */
    @Deprecated
    public static boolean isVersionOutdated(AdTemplate template, String version) {
        try {
            if (template != null && !TextUtils.isEmpty(template.getTemplateName())) {
                if (TextUtils.isEmpty(version)) {
                    return false;
                }
                return isNewerVersion(template.getTemplateName(), version);
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isOldVersionNeedUpdate(AdTemplate oldTemplate, AdTemplate newTemplate) {
        // Log tag shared by the messages of this method.
        String tag = decrypt_string.decrypt(new int[]{11107, 51, 15, 2, 26, 32, 12, 14, 19, 12, 13, 6, 13, 23, 38, 13, 4, 10, 13, 6, 32, 2, 0, 11, 6, 46, 2, 13, 2, 4, 6, 17});
        try {
            // A missing or unnamed stored template always counts as needing an update.
            if (oldTemplate == null || TextUtils.isEmpty(oldTemplate.getTemplateName())) {
                return true;
            }
            // With no incoming template there is nothing to update to, so the stored one is kept.
            if (newTemplate == null) {
                return false;
            }
            // The top-level version wins first; children are compared only when the new name is
            // not newer.
            if (isNewerVersion(oldTemplate.getTemplateName(), newTemplate.getTemplateName())) {
                return true;
            }
            Map<String, AdTemplate> oldChildren = oldTemplate.getChildren();
            Map<String, AdTemplate> newChildren = newTemplate.getChildren();
            // An old template without children needs an update only if the new one brings
            // children.
            if (oldChildren.isEmpty()) {
                LogUtils.log(tag, decrypt_string.decrypt(new int[]{9956, 139, 136, 128, 196, 129, 138, 131, 141, 138, 129, 196, 141, 151, 196, 129, 137, 148, 144, 157}));
                return !newChildren.isEmpty();
            }
            // Children that disappear in the new template do not count as an update.
            if (newChildren.isEmpty()) {
                return false;
            }
            boolean outdate = isChildrenOutdated(oldChildren, newChildren);
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{16001, 244, 241, 229, 224, 245, 228, 187}) + outdate);
            return outdate;
        } catch (Throwable th) {
            LogUtils.log(tag, th.getMessage());
            return false;
        }
    }

    private static boolean isChildrenOutdated(Map<String, AdTemplate> oldChildren, Map<String, AdTemplate> newChildren) {
        // A different number of children alone marks the old set as outdated, even when the new
        // set is smaller.
        if (oldChildren.size() != newChildren.size()) {
            return true;
        }
        // Only keys of the new map are visited. A key missing from the old map means a child was
        // added.
        for (String key : newChildren.keySet()) {
            AdTemplate oldSubTemplate = oldChildren.get(key);
            if (oldSubTemplate == null) {
                return true;
            }
            AdTemplate newSubTemplate = newChildren.get(key);
            // A new key mapped to null ends the whole check with false, and later keys are not
            // examined.
            if (newSubTemplate == null) {
                return false;
            }
            if (isNewerVersion(oldSubTemplate.getTemplateName(), newSubTemplate.getTemplateName())) {
                return true;
            }
        }
        return false;
    }

    // Returns true when candidate is a higher version than current, comparing part by part.
    private static boolean isNewerVersion(String current, String candidate) {
        // The separator is passed to String.split and is therefore read as a regular expression.
        String separator = decrypt_string.decrypt(new int[]{18192, 76, 62});
        String[] candidateParts = candidate.split(separator);
        String[] currentParts = current.split(separator);
        // Only the segments both versions share are compared position by position.
        int length = Math.min(candidateParts.length, currentParts.length);
        boolean newer = false;
        int i = 0;
        while (i < length) {
            // A segment with more characters counts as larger, so digit strings compare
            // numerically without parsing. For example, a candidate segment "10" against a current
            // "9" gives lengthDiff 1, which means newer.
            int lengthDiff = candidateParts[i].length() - currentParts[i].length();
            if (lengthDiff == 0) {
                // Equal-length segments compare lexicographically, which for digits matches
                // numeric order, for example "13" beats "12".
                int versionCompare = candidateParts[i].compareTo(currentParts[i]);
                if (versionCompare > 0) {
                    return true;
                }
                if (versionCompare < 0) {
                    return false;
                }
                // When all shared segments are equal, the candidate is newer only if it has extra
                // segments. Candidate [1,2,3] against current [1,2] gives true; equal lists give
                // false.
                if (i == length - 1) {
                    return candidateParts.length > currentParts.length;
                }
                i++;
                continue;
            }
            if (lengthDiff > 0) {
                newer = true;
            }
            // Leaving the loop here means the segment lengths differed. newer was set only if the
            // candidate's segment was longer. Trace: current [1,9] against candidate [1,10] passes
            // i=0 as equal, then at i=1 gives lengthDiff 1, so the result is true.
            break;
        }
        return newer;
    }

    /**
     * Removes the version file and every resource file of the template from tempDir. A failure on
     * one file is logged and the rest are still attempted.
     */
    public static void deleteCachedFiles(File tempDir, AdTemplate theChangedTemplate, String TEMPLATE_VERSION_CACHE) {
        String tag = decrypt_string.decrypt(new int[]{23341, 125, 65, 76, 84, 110, 66, 64, 93, 66, 67, 72, 67, 89, 104, 67, 74, 68, 67, 72, 110, 76, 78, 69, 72, 96, 76, 67, 76, 74, 72, 95});
        if (theChangedTemplate == null) {
            return;
        }
        if (tempDir == null) {
            return;
        }
        try {
            new File(tempDir, TEMPLATE_VERSION_CACHE).delete();
        } catch (Throwable e) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{2772, 183, 184, 177, 181, 166, 252, 253, 244, 164, 191, 179, 190, 167, 187, 186, 244, 160, 181, 166, 179, 177, 160, 244, 177, 166, 166, 187, 166}));
        }
        if (theChangedTemplate.getResources() != null) {
            for (AdTemplate.TemplateResource templateResource : theChangedTemplate.getResources()) {
                try {
                    // Resource files are named by the MD5 of the resource name, the same rule used
                    // when they are downloaded.
                    String fileName = Md5Utils.getMd5(templateResource.getName());
                    new File(tempDir, fileName).delete();
                } catch (Throwable e2) {
                    LogUtils.log(tag, decrypt_string.decrypt(new int[]{25373, 126, 113, 120, 124, 111, 53, 52, 61, 111, 120, 110, 114, 104, 111, 126, 120, 61, 105, 124, 111, 122, 120, 105, 61, 120, 111, 111, 114, 111}));
                }
            }
        }
    }

    /**
     * Serializes the template to JSON and stores it as the version file. The data is first written
     * to a sibling file with a suffix and then renamed into place.
     */
    public static void writeVersionFile(File tempDir, AdTemplate theChangedTemplate, String TEMPLATE_VERSION_CACHE) {
        if (theChangedTemplate == null) {
            return;
        }
        String cache = theChangedTemplate.toJsonString();
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        File file = new File(tempDir, TEMPLATE_VERSION_CACHE);
        // The temporary sibling shares the final path plus a suffix, and any leftover copy from an
        // earlier run is removed first.
        File tmpFile = new File(file + decrypt_string.decrypt(new int[]{50174, 208, 138, 147, 142}));
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
            // Bytes are encoded with a named charset, so an unsupported name throws and is logged
            // by the catch below.
            out.write(cache.getBytes(decrypt_string.decrypt(new int[]{57596, 137, 136, 154, 209, 196})));
            // The old version file is deleted before the rename because File.renameTo is not
            // guaranteed to replace an existing target.
            if (file.exists()) {
                file.delete();
            }
            tmpFile.renameTo(file);
        } catch (Throwable th) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{49153, 81, 109, 96, 120, 66, 110, 108, 113, 110, 111, 100, 111, 117, 68, 111, 102, 104, 111, 100, 66, 96, 98, 105, 100, 76, 96, 111, 96, 102, 100, 115}), decrypt_string.decrypt(new int[]{37586, 164, 183, 160, 161, 187, 189, 188, 242, 161, 179, 164, 183, 242, 183, 160, 160, 189, 160, 225}), th);
        } finally {
            // The stream is closed in finally so it is released on both success and error. Close
            // failures are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Each config param pair names, in its first element, a file relative to the cache directory,
     * and all of them must exist as regular files. A null or empty param list passes.
     */
    protected boolean checkFilesExist(AdTemplate.TemplateConfig config) {
        if (config == null || getCacheDir() == null) {
            return false;
        }
        List<Pair<String, String>> configFiles = config.getParams();
        if (configFiles == null || configFiles.size() <= 0) {
            return true;
        }
        for (Pair<String, String> configFile : configFiles) {
            File file = new File(getCacheDir(), configFile.first);
            if (!file.exists() || !file.isFile()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike checkFilesExist, an empty or null list fails here. Each resource's file must exist
     * and its content MD5 must equal the value returned by getUrl.
     */
    protected boolean checkResourceFilesValid(List<AdTemplate.TemplateResource> resources) {
        if (resources == null || resources.size() <= 0 || getCacheDir() == null) {
            return false;
        }
        for (AdTemplate.TemplateResource resource : resources) {
            String fileName = Md5Utils.getMd5(resource.getName());
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            File file = new File(getCacheDir(), fileName);
            String fileMd5 = Md5Utils.getFileMd5(file);
            // The file's MD5 is computed before the existence check, so a missing file is rejected
            // by the exists test rather than by the hash.
            if (!file.exists() || !file.isFile() || resource.getUrl() == null || !resource.getUrl().equals(fileMd5)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every non-null child template must have a valid set of resource files. Null children are
     * skipped, and a null or empty map fails.
     */
    protected boolean checkMapResourcesReady(Map<String, AdTemplate> map) {
        String tag = decrypt_string.decrypt(new int[]{38518, 38, 26, 23, 15, 53, 25, 27, 6, 25, 24, 19, 24, 2, 51, 24, 17, 31, 24, 19, 53, 23, 21, 30, 19, 59, 23, 24, 23, 17, 19, 4});
        if (map != null) {
            if (map.size() != 0) {
                for (String key : map.keySet()) {
                    AdTemplate subTemplate = map.get(key);
                    if (subTemplate != null) {
                        // Because checkResourceFilesValid rejects an empty list, a child with no
                        // resources also makes the whole map not ready.
                        if (!checkResourceFilesValid(subTemplate.getResources())) {
                            LogUtils.log(tag, decrypt_string.decrypt(new int[]{63598, 28, 11, 29, 1, 27, 28, 13, 11, 29, 78, 7, 29, 78, 8, 15, 2, 29, 11}));
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        LogUtils.log(tag, decrypt_string.decrypt(new int[]{36763, 246, 250, 235, 187, 242, 232, 187, 253, 250, 247, 232, 254}));
        return false;
    }

    /**
     * Downloads the archive at resourceUrl into the cache directory under the MD5 of the URL plus
     * a suffix. It then unzips the archive into that directory and deletes it.
     */
    public boolean downloadAndUnzip(String resourceUrl) {
        String fileName = Md5Utils.getMd5(resourceUrl);
        File file = new File(getCacheDir().getAbsoluteFile(), fileName + decrypt_string.decrypt(new int[]{2000, 254, 170, 185, 160}));
        FileDownloader downloader = DatabaseManager.getInstance().getNetClient().newFileDownloader();
        downloader.setUrl(resourceUrl);
        downloader.initPaths(file.getParent(), file.getName());
        NetResponse downloadResult = downloader.execute();
        // A download reported as successful still fails unless the response points at a file that
        // exists.
        if (downloadResult.isSuccess()) {
            if (downloadResult.getFile() != null) {
                if (downloadResult.getFile().exists()) {
                    File downloadFile = downloadResult.getFile();
                    try {
                        // An extraction error is printed and reported as false. Files that were
                        // already extracted stay in place.
                        ZipUtils.unzip(downloadFile.getAbsolutePath(), file.getParent());
                        if (downloadFile.exists()) {
                            downloadFile.delete();
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Compares the child templates of the new and old template, downloads the resources that are
     * new, and returns the resources that have become stale. It returns null if any download
     * failed.
     */
    public List<AdTemplate.TemplateResource> computeResourceUpdate(AdTemplate newTemplate, AdTemplate oldTemplate) {
        Map<String, AdTemplate> newChildren = newTemplate.getChildren();
        List<AdTemplate.TemplateResource> needDelete = new ArrayList<>();
        List<AdTemplate.TemplateResource> needDownload = new ArrayList<>();
        List<AdTemplate.TemplateResource> downloadResources = new ArrayList<>();
        String tag = decrypt_string.decrypt(new int[]{55168, 208, 236, 225, 249, 195, 239, 237, 240, 239, 238, 229, 238, 244, 197, 238, 231, 233, 238, 229, 195, 225, 227, 232, 229, 205, 225, 238, 225, 231, 229, 242});
        // When the new template has no children, every resource of every old child becomes stale
        // and nothing is downloaded.
        if (newChildren.size() == 0) {
            if (oldTemplate != null && oldTemplate.getChildren().size() != 0) {
                Map<String, AdTemplate> oldChildren = oldTemplate.getChildren();
                for (String key : oldChildren.keySet()) {
                    AdTemplate oldTemp = oldChildren.get(key);
                    if (oldTemp != null) {
                        needDelete.addAll(oldTemp.getResources());
                        LogUtils.log(tag, decrypt_string.decrypt(new int[]{28749, 41, 40, 33, 40, 57, 40, 12, 33, 33}));
                    }
                }
            }
        } else if (oldTemplate != null && oldTemplate.getChildren().size() != 0) {
            Map<String, AdTemplate> oldChildren = oldTemplate.getChildren();
            for (String key2 : newChildren.keySet()) {
                AdTemplate newTemp = newChildren.get(key2);
                AdTemplate oldTemp = oldChildren.get(key2);
                // A child that only exists in the new template has all of its resources
                // downloaded.
                if (oldTemp == null && newTemp != null) {
                    needDownload.addAll(newTemp.getResources());
                    continue;
                }
                if (newTemp == null && oldTemp != null) {
                    needDelete.addAll(oldTemp.getResources());
                    continue;
                }
                // Past the two checks above, both newTemp and oldTemp are non-null here. Set
                // difference relies on TemplateResource equality through List.contains.
                if (newTemp != null) {
                    for (AdTemplate.TemplateResource newResource : newTemp.getResources()) {
                        // New resources lacking a name or URL are not downloaded.
                        if (newResource != null && !oldTemp.getResources().contains(newResource) && newResource.getUrl() != null && newResource.getName() != null) {
                            needDownload.add(newResource);
                        }
                    }
                    for (AdTemplate.TemplateResource oldResource : oldTemp.getResources()) {
                        if (oldResource != null && !newTemp.getResources().contains(oldResource)) {
                            needDelete.add(oldResource);
                        }
                    }
                }
            }
        } else if (newChildren.size() != 0) {
            for (String key3 : newChildren.keySet()) {
                AdTemplate newTemp2 = newChildren.get(key3);
                if (newTemp2 != null) {
                    needDownload.addAll(newTemp2.getResources());
                    LogUtils.log(tag, decrypt_string.decrypt(new int[]{11809, 84, 81, 69, 64, 85, 68, 96, 77, 77}));
                }
            }
        }
        // Deletions are returned only after every download succeeds. On failure the files fetched
        // in this pass have already been removed and null is returned.
        if (!downloadTemplateResource(needDownload, downloadResources)) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{100, 0, 11, 19, 10, 8, 11, 5, 0, 68, 1, 22, 22, 11, 22}));
            return null;
        }
        return needDelete;
    }

    /**
     * Same download-then-return-stale logic as computeResourceUpdate, applied to the top-level
     * resource lists instead of child templates.
     */
    public List<AdTemplate.TemplateResource> computeResourceDiff(AdTemplate newTemplate, AdTemplate oldTemplate) {
        List<AdTemplate.TemplateResource> needDelete = new ArrayList<>();
        List<AdTemplate.TemplateResource> needDownload = new ArrayList<>();
        List<AdTemplate.TemplateResource> downloadResources = new ArrayList<>();
        String tag = decrypt_string.decrypt(new int[]{21195, 155, 167, 170, 178, 136, 164, 166, 187, 164, 165, 174, 165, 191, 142, 165, 172, 162, 165, 174, 136, 170, 168, 163, 174, 134, 170, 165, 170, 172, 174, 185});
        // A missing old template, or one without resources, means everything in the new template
        // is downloaded.
        if (oldTemplate != null && !oldTemplate.getResources().isEmpty()) {
            // If the new template lists no resources, all old ones become stale and nothing is
            // fetched.
            if (newTemplate.getResources().isEmpty()) {
                needDelete.addAll(oldTemplate.getResources());
                LogUtils.log(tag, decrypt_string.decrypt(new int[]{51306, 6, 5, 11, 14, 62, 15, 7, 26, 6, 11, 30, 15, 74, 31, 26, 14, 11, 30, 15, 88}));
            } else {
                for (AdTemplate.TemplateResource newResource : newTemplate.getResources()) {
                    // Only new resources with both a name and a URL are fetched. Equality decides
                    // what is already present.
                    if (!oldTemplate.getResources().contains(newResource) && newResource != null && newResource.getName() != null && newResource.getUrl() != null) {
                        needDownload.add(newResource);
                    }
                }
                for (AdTemplate.TemplateResource oldResource : oldTemplate.getResources()) {
                    if (!newTemplate.getResources().contains(oldResource)) {
                        needDelete.add(oldResource);
                    }
                }
                LogUtils.log(tag, decrypt_string.decrypt(new int[]{63270, 74, 73, 71, 66, 114, 67, 75, 86, 74, 71, 82, 67, 6, 83, 86, 66, 71, 82, 67, 21}));
            }
        } else {
            needDownload.addAll(newTemplate.getResources());
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{42811, 87, 84, 90, 95, 111, 94, 86, 75, 87, 90, 79, 94, 27, 78, 75, 95, 90, 79, 94, 10}));
        }
        // A null result means a download failed; otherwise the stale list may be empty.
        if (!downloadTemplateResource(needDownload, downloadResources)) {
            return null;
        }
        return needDelete;
    }

    // Downloads each resource afresh; on the first failure removes everything fetched so far.
    private boolean downloadTemplateResource(List<AdTemplate.TemplateResource> resources, List<AdTemplate.TemplateResource> downloadResources) {
        for (AdTemplate.TemplateResource resource : resources) {
            // The resource name serves as the download URL, and its MD5 becomes the file name in
            // the cache directory.
            String resourceUrl = resource.getName();
            String fileName = Md5Utils.getMd5(resourceUrl);
            File file = new File(getCacheDir(), fileName);
            File tmpFile = new File(file + decrypt_string.decrypt(new int[]{50114, 236, 182, 175, 178}));
            // Existing copies and temporary leftovers are deleted first so each download starts
            // from scratch. Delete errors are ignored.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Throwable th) {
                }
            }
            if (tmpFile.exists()) {
                try {
                    tmpFile.delete();
                } catch (Throwable th2) {
                }
            }
            FileDownloader downloader = DatabaseManager.getInstance().getNetClient().newFileDownloader();
            downloader.setUrl(resourceUrl);
            downloader.initPaths(getCacheDir().getAbsolutePath(), fileName);
            NetResponse downloadResult = downloader.execute();
            // The resource is recorded before its result is checked, so a failed download's
            // partial files are cleaned up too.
            downloadResources.add(resource);
            if (downloadResult == null || !downloadResult.isSuccess() || downloadResult.getFile() == null || !downloadResult.getFile().exists()) {
                removeResourceFiles(downloadResources);
                LogUtils.log(decrypt_string.decrypt(new int[]{25773, 253, 193, 204, 212, 238, 194, 192, 221, 194, 195, 200, 195, 217, 232, 195, 202, 196, 195, 200, 238, 204, 206, 197, 200, 224, 204, 195, 204, 202, 200, 223}), decrypt_string.decrypt(new int[]{32161, 211, 196, 192, 205, 205, 216, 129, 197, 206, 214, 207, 205, 206, 192, 197, 129, 196, 211, 211, 206, 211}));
                return false;
            }
        }
        // An empty list downloads nothing and counts as success.
        return true;
    }

    /**
     * Deletes each resource's cached file and its suffixed temporary sibling from the cache
     * directory. A null or empty list does nothing, and delete errors are swallowed.
     */
    public void removeResourceFiles(List<AdTemplate.TemplateResource> onDownloadResources) {
        if (onDownloadResources != null) {
            if (!onDownloadResources.isEmpty()) {
                for (AdTemplate.TemplateResource resource : onDownloadResources) {
                    String fileName = Md5Utils.getMd5(resource.getName());
                    File file = new File(getCacheDir(), fileName);
                    File tmpFile = new File(file + decrypt_string.decrypt(new int[]{18007, 121, 35, 58, 39}));
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Throwable th) {
                        }
                    }
                    if (tmpFile.exists()) {
                        try {
                            tmpFile.delete();
                        } catch (Throwable th2) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Behaves the same as removeResourceFiles: it deletes the MD5-named file and its temporary
     * sibling for each resource.
     */
    public void deleteResourceFiles(List<AdTemplate.TemplateResource> onChangeResources) {
        if (onChangeResources != null) {
            if (!onChangeResources.isEmpty()) {
                for (AdTemplate.TemplateResource resource : onChangeResources) {
                    String fileName = Md5Utils.getMd5(resource.getName());
                    File file = new File(getCacheDir(), fileName);
                    File tmpFile = new File(file + decrypt_string.decrypt(new int[]{23924, 90, 0, 25, 4}));
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Throwable th) {
                        }
                    }
                    if (tmpFile.exists()) {
                        try {
                            tmpFile.delete();
                        } catch (Throwable th2) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the status code to the listener registered on DatabaseManager. When none is set,
     * the call does nothing.
     */
    public void notifyStatus(int status) {
        if (DatabaseManager.getInstance().getStatusListener() != null) {
            DatabaseManager.getInstance().getStatusListener().onStatus(status);
        }
    }
}
