/*
 * Checks at runtime that the app's installed package agrees with a requirement description stored
 * as an asset, and rejects it if not. doTask buffers that asset, turns it into the expected
 * configuration with ManifestParser, and gets the actual configuration from PluginPackageParser.
 * It then runs a fixed series of check methods that share the problems list, each adding one text
 * per mismatch. throwIfProblems logs the collected report and throws IllegalArgumentException when
 * the list is non-empty. Intent filters are compared through checkIntentFilterOverlap, which calls
 * filtersMatch, which calls filterPartMatches once per filter part.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.SdkInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask whose doTask entry point performs every check, so a mismatch surfaces as
 * the IllegalArgumentException thrown from doTask.
 */
class ConfigChecker extends SafetyTask {
    /**
     * The application context is kept, so resource and asset lookups run against the app package
     * and not the caller's component.
     */
    private Context context;
    /**
     * Shared by every check and read by throwIfProblems. It is never cleared, so a second doTask
     * run on the same instance would report the first run's problems again.
     */
    private ArrayList<String> problems;

    ConfigChecker(Context context2) {
        ArrayList<String> arrayList = new ArrayList<>();
        this.problems = arrayList;
        this.context = context2.getApplicationContext();
    }

    @Override // com.vivo.unionsdk.utils.SafetyTask
    public void doTask() {
        // Declared outside the try so the finally block can close it. It stays null when the asset
        // cannot be opened.
        InputStream inputStream = null;
        byte[] bytes = null;
        try {
            // Decoded text used only as the log message for the asset open and read failures
            // below.
            String decrypt = decrypt_string.decrypt(new int[]{37613, 158, 136, 129, 139, 185, 136, 158, 153, 205, 136, 149, 142, 136, 157, 153, 132, 130, 131, 215, 205});
            AssetManager assets = this.context.getAssets();
            try {
                // An IOException here is only logged and leaves inputStream null, which the next
                // check turns into a reported problem.
                inputStream = assets.open(decrypt_string.decrypt(new int[]{20668, 202, 213, 202, 211, 201, 210, 213, 211, 210, 207, 216, 215, 147, 202, 213, 202, 211, 201, 210, 213, 211, 210, 223, 212, 217, 223, 215, 208, 213, 207, 200, 146, 196, 209, 208}));
            } catch (IOException e) {
                LOG.e(decrypt_string.decrypt(new int[]{676, 247, 193, 200, 194, 240, 193, 215, 208}), decrypt, e);
            }
            // The problems list now holds at least this entry, so throwIfProblems throws and the
            // method ends through the exception.
            if (inputStream == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{47335, 169, 136, 147, 199, 129, 136, 146, 137, 131, 199, 129, 142, 139, 130, 199, 192, 145, 142, 145, 136, 146, 137, 142, 136, 137, 132, 143, 130, 132, 140, 139, 142, 148, 147, 192, 201}));
                throwIfProblems();
                return;
            }
            try {
                // The whole asset is buffered so the parser gets its own in-memory stream,
                // independent of the asset stream that the finally block closes.
                bytes = readAll(inputStream);
            } catch (IOException e2) {
                LOG.e(decrypt_string.decrypt(new int[]{676, 247, 193, 200, 194, 240, 193, 215, 208}), decrypt, e2);
            }
            // A read failure is only logged. Returning here also skips the final throwIfProblems
            // call, so problems are reported only through the log and no exception is thrown.
            if (bytes == null) {
                LOG.e(decrypt_string.decrypt(new int[]{676, 247, 193, 200, 194, 240, 193, 215, 208}), decrypt_string.decrypt(new int[]{50141, 155, 188, 180, 177, 184, 185, 253, 169, 175, 188, 179, 174, 253, 187, 175, 178, 176, 253, 174, 169, 175, 184, 188, 176, 253, 169, 178, 253, 191, 164, 169, 184, 243}));
                return;
            }
            // Gives the expected configuration. A null result is treated as a parse error and
            // reported at once.
            ManifestInfo parse = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
            if (parse == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{7036, 63, 20, 25, 31, 23, 92, 16, 21, 15, 8, 92, 12, 29, 14, 15, 25, 92, 25, 14, 14, 19, 14, 82}));
                throwIfProblems();
                return;
            }
            // Describes what the installed package actually declares. Every later check compares
            // the expected side against this.
            SdkInfo parsePackage = PluginPackageParser.parsePackage(this.context);
            if (parsePackage == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{54835, 99, 82, 80, 88, 82, 84, 86, 19, 67, 82, 65, 64, 86, 19, 86, 65, 65, 92, 65, 29}));
                throwIfProblems();
                return;
            }
            // None of these checks throws. Each only appends, so all mismatches from all seven
            // checks are gathered and reported together at the end.
            checkComponents(parse, parsePackage);
            checkForbiddenServices(parse, parsePackage);
            checkForbiddenActivities(parse, parsePackage);
            checkRequiredComponents(parse, parsePackage);
            checkMetaData(parse, parsePackage);
            checkOutwardConfig();
            checkResourceIds(parse);
        } finally {
            // Runs on every exit path, including the early returns and the exceptions thrown by
            // throwIfProblems. It receives null when the asset never opened.
            FileUtils.closeQuietly(inputStream);
        }
        // Reached only when every check ran. It throws if any check appended a problem.
        throwIfProblems();
    }

    /**
     * Each required activity must be declared under the same name, with the same getMode value and
     * with matching intent filters; these checks run in that order, so only the first failing one
     * is reported per activity. Each excluded activity must be absent from the same activities
     * map. For example, a required activity that is present but has a different mode gets a mode
     * problem, and its filters are never compared.
     */
    private void checkComponents(ManifestInfo manifestInfo, SdkInfo sdkInfo) {
        ArrayList<ActivityEntry> requiredActivities = manifestInfo.getRequiredActivities();
        ArrayList<ActivityEntry> excludedActivities = manifestInfo.getExcludedActivities();
        Map<String, ActivityEntry> activities = sdkInfo.getActivities();
        Iterator<ActivityEntry> it = requiredActivities.iterator();
        while (it.hasNext()) {
            ActivityEntry next = it.next();
            String name = next.getName();
            ActivityEntry activityEntry = activities.get(name);
            if (activityEntry == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{30076, 61, 31, 8, 21, 10, 21, 8, 5, 92, 17, 21, 15, 15, 25, 24, 70, 92}) + name);
            } else if (next.getMode() != activityEntry.getMode()) {
                this.problems.add(decrypt_string.decrypt(new int[]{8796, 29, 63, 40, 53, 42, 53, 40, 37, 124, 40, 52, 57, 49, 57, 124, 57, 46, 46, 51, 46, 102, 124}) + name);
            } else {
                // Reached only when the name and mode both match.
                checkIntentFilterOverlap(next.getIntentFilters(), activityEntry.getIntentFilters(), name);
            }
        }
        // Presence alone is enough to report an excluded activity; its mode and filters are not
        // looked at.
        Iterator<ActivityEntry> it2 = excludedActivities.iterator();
        while (it2.hasNext()) {
            String excludedName = it2.next().getName();
            if (activities.get(excludedName) != null) {
                this.problems.add(decrypt_string.decrypt(new int[]{29323, 202, 232, 255, 226, 253, 226, 255, 242, 171, 254, 229, 229, 238, 232, 238, 248, 248, 234, 249, 242, 177, 171}) + excludedName);
            }
        }
    }

    /**
     * Any forbidden service name that appears in the package's services map is reported; names
     * that are absent pass.
     */
    private void checkForbiddenServices(ManifestInfo manifestInfo, SdkInfo sdkInfo) {
        Map<String, ComponentEntry> services = sdkInfo.getServices();
        Iterator<ComponentEntry> it = manifestInfo.getForbiddenServices().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (services.get(name) != null) {
                this.problems.add(decrypt_string.decrypt(new int[]{26897, 66, 116, 99, 103, 120, 114, 116, 49, 100, 127, 127, 116, 114, 116, 98, 98, 112, 99, 104, 43, 49}) + name);
            }
        }
    }

    /**
     * The opposite rule to the forbidden checks: a required name missing from the components map
     * is reported. Lookup uses getComponents, not the services or activities maps.
     */
    private void checkRequiredComponents(ManifestInfo manifestInfo, SdkInfo sdkInfo) {
        Map<String, ComponentEntry> components = sdkInfo.getComponents();
        Iterator<ComponentEntry> it = manifestInfo.getRequiredComponents().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (components.get(name) == null) {
                this.problems.add(decrypt_string.decrypt(new int[]{4990, 46, 27, 12, 19, 23, 13, 13, 23, 17, 16, 94, 19, 23, 13, 13, 27, 26, 68, 94}) + name);
            }
        }
    }

    /**
     * Looks names up in getSecondaryActivities, a different map from the getActivities map used by
     * checkComponents.
     */
    private void checkForbiddenActivities(ManifestInfo manifestInfo, SdkInfo sdkInfo) {
        Map<String, ActivityEntry> activities = sdkInfo.getSecondaryActivities();
        Iterator<ActivityEntry> it = manifestInfo.getForbiddenActivities().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (activities.get(name) != null) {
                this.problems.add(decrypt_string.decrypt(new int[]{65228, 158, 169, 175, 169, 165, 186, 169, 190, 236, 185, 162, 162, 169, 175, 169, 191, 191, 173, 190, 181, 246, 236}) + name);
            }
        }
    }

    /**
     * Always logs the report, and throws only when at least one problem exists. The report is a
     * decoded header, each problem followed by a decoded separator, then a decoded footer.
     */
    private void throwIfProblems() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            sb.append(it.next() + decrypt_string.decrypt(new int[]{49606, 204, 207}));
        }
        // A decoded placeholder fills the body when the built text is empty, as when no problem
        // was recorded. The placeholder then appears only in the log, since no exception follows.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(decrypt_string.decrypt(new int[]{22073, 105, 88, 74, 74, 24, 51, 48}));
        }
        String decrypt = decrypt_string.decrypt(new int[]{17321, 163, 250, 204, 197, 207, 137, 234, 193, 204, 202, 194, 137, 251, 204, 218, 220, 197, 221, 137, 251, 204, 217, 198, 219, 221, 147, 163, 160, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 131, 163, 160});
        String sb2 = sb.toString();
        String decrypt2 = decrypt_string.decrypt(new int[]{45157, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79, 79});
        String str = decrypt + sb2 + decrypt2;
        LOG.i(decrypt_string.decrypt(new int[]{16988, 15, 57, 48, 58, 8, 57, 47, 40}), str);
        // The exception message repeats the logged text. When this branch runs the list is
        // non-empty, so the placeholder was not added.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(decrypt + sb.toString() + decrypt2);
        }
    }

    /**
     * Compares expected meta-data entries with the package's meta-data bundle. With no expected
     * entries nothing is checked. With a null bundle every expected name is reported as missing.
     * Otherwise each entry is checked for presence and then for value.
     */
    private void checkMetaData(ManifestInfo manifestInfo, SdkInfo sdkInfo) {
        ArrayList<MetaData> metaDataList = manifestInfo.getMetaData();
        Bundle bundle = sdkInfo.getMetaData();
        if (metaDataList.isEmpty()) {
            return;
        }
        // Decoded prefix shared by every missing-entry problem in this method.
        String decrypt = decrypt_string.decrypt(new int[]{54277, 72, 96, 113, 100, 40, 97, 100, 113, 100, 37, 104, 108, 118, 118, 96, 97, 63, 37});
        if (bundle == null) {
            Iterator<MetaData> it = metaDataList.iterator();
            while (it.hasNext()) {
                this.problems.add(decrypt + it.next().getName());
            }
            return;
        }
        Iterator<MetaData> it2 = metaDataList.iterator();
        while (it2.hasNext()) {
            MetaData next = it2.next();
            String name = next.getName();
            String expectedValue = next.getValue();
            // Bundle.getString returns null when the key is absent or holds a non-String value,
            // so, for example, an integer meta-data value is also reported as missing.
            String string = bundle.getString(name);
            if (TextUtils.isEmpty(string)) {
                this.problems.add(decrypt + name);
            } else if (!(TextUtils.isEmpty(expectedValue) || expectedValue.equals(string))) {
                this.problems.add(decrypt_string.decrypt(new int[]{24571, 182, 158, 143, 154, 214, 159, 154, 143, 154, 219, 141, 154, 151, 142, 158, 219, 158, 137, 137, 148, 137, 193, 219}) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a second asset as JSON and walks
     * three nested keys. The check passes only when the innermost value is non-empty and differs
     * from the middle key's name. Every other outcome that reaches the end of the try adds a
     * problem.
     */
    private void checkOutwardConfig() {
        InputStream inputStream = null;
        // Used twice: as the key for the middle lookup and as the value the innermost string is
        // compared against.
        String decrypt = decrypt_string.decrypt(new int[]{42919, 209, 206, 209, 200});
        // Problem text for a missing asset, added both by the null check and by the IOException
        // handler.
        String decrypt2 = decrypt_string.decrypt(new int[]{12366, 0, 33, 58, 110, 40, 33, 59, 32, 42, 110, 40, 39, 34, 43, 110, 105, 61, 59, 62, 62, 34, 39, 43, 60, 45, 33, 32, 40, 39, 41, 96, 36, 61, 33, 32, 105, 96});
        String decrypt3 = decrypt_string.decrypt(new int[]{42434, 177, 167, 174, 164, 150, 167, 177, 182, 226, 167, 186, 161, 167, 178, 182, 171, 173, 172, 248, 226});
        String decrypt4 = decrypt_string.decrypt(new int[]{27026, 193, 247, 254, 244, 198, 247, 225, 230});
        if (MiitHelper.isOutward()) {
            try {
                AssetManager assets = this.context.getAssets();
                inputStream = assets.open(decrypt_string.decrypt(new int[]{59189, 70, 64, 69, 69, 89, 92, 80, 71, 86, 90, 91, 83, 92, 82, 27, 95, 70, 90, 91}));
                if (inputStream == null) {
                    this.problems.add(decrypt2);
                    return;
                }
                // Reads with the platform default charset, one line at a time.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Line breaks are dropped while joining the lines, which JSON tolerates
                    // between tokens.
                    sb.append(readLine);
                }
                JSONObject root = new JSONObject(sb.toString());
                String decrypt5 = decrypt_string.decrypt(new int[]{39742, 77, 75, 78, 78, 82, 87, 91, 76});
                String string = JsonParser.getString(root, decrypt5);
                if (!TextUtils.isEmpty(string)) {
                    // The value found under the first key is itself parsed as a JSON object, so it
                    // must hold object text. The same applies one level deeper.
                    String string2 = JsonParser.getString(new JSONObject(string), decrypt);
                    if (!TextUtils.isEmpty(string2)) {
                        String string3 = JsonParser.getString(new JSONObject(string2), decrypt_string.decrypt(new int[]{18686, 159, 142, 142, 151, 154}));
                        // A non-empty value that differs from the key is accepted
                        if (!TextUtils.isEmpty(string3) && !string3.equals(decrypt)) {
                            return;
                        }
                    }
                }
                // Reached when any lookup is empty or the final value equals the middle key.
                this.problems.add(decrypt_string.decrypt(new int[]{34241, 178, 180, 177, 177, 173, 168, 164, 179, 162, 174, 175, 167, 168, 166, 239, 171, 178, 174, 175, 225, 162, 174, 175, 167, 168, 166, 180, 179, 160, 181, 168, 174, 175, 225, 164, 179, 179, 174, 179, 239}));
            } catch (IOException e) {
                LOG.e(decrypt4, decrypt3, e);
                // A problem is added only when the open itself failed. A read error after a
                // successful open is only logged.
                if (inputStream == null) {
                    this.problems.add(decrypt2);
                }
            } catch (JSONException e2) {
                // Malformed JSON is only logged and adds no problem, so this check then passes.
                LOG.e(decrypt4, decrypt3, e2);
            } finally {
                // Close errors are swallowed so they cannot replace an exception already in flight
                // or add a problem.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                    }
                }
            }
        }
    }

    /**
     * The check passes only when every expected filter and every declared filter ends up matched.
     * When exactly one side is empty, the other side's filters are all unmatched and a problem is
     * added; when both sides are empty it passes. Otherwise both lists start full and matched
     * filters are removed from them, and any leftover produces one problem naming the component.
     */
    private void checkIntentFilterOverlap(ArrayList<IntentFilter> expectedFilters, ArrayList<IntentFilter> declaredFilters, String componentName) {
        int size = expectedFilters.size();
        int size2 = declaredFilters.size();
        ArrayList unmatchedDeclared = new ArrayList();
        ArrayList unmatchedExpected = new ArrayList();
        if (size == 0) {
            unmatchedDeclared.addAll(declaredFilters);
        } else if (size2 == 0) {
            unmatchedExpected.addAll(expectedFilters);
        } else {
            unmatchedExpected.addAll(expectedFilters);
            unmatchedDeclared.addAll(declaredFilters);
            for (int i2 = 0; i2 < size; i2++) {
                IntentFilter intentFilter = expectedFilters.get(i2);
                boolean matched = false;
                // Once a match is found, every later declared filter is treated as matched too
                for (int i3 = 0; i3 < size2; i3++) {
                    IntentFilter intentFilter2 = declaredFilters.get(i3);
                    if (filtersMatch(intentFilter, intentFilter2)) {
                        matched = true;
                    }
                    if (matched) {
                        // Removes the very object taken from declaredFilters, so only that entry
                        // leaves the unmatched list.
                        unmatchedDeclared.remove(intentFilter2);
                    }
                }
                if (matched) {
                    unmatchedExpected.remove(intentFilter);
                }
            }
        }
        if (unmatchedDeclared.size() > 0 || unmatchedExpected.size() > 0) {
            this.problems.add(decrypt_string.decrypt(new int[]{63632, 209, 243, 228, 249, 230, 249, 228, 233, 176, 249, 254, 228, 245, 254, 228, 189, 246, 249, 252, 228, 245, 226, 176, 245, 226, 226, 255, 226, 170, 176}) + componentName);
        }
    }

    /**
     * Two filters match only when actions, categories, data schemes, data hosts and data paths all
     * match, checked in that order and stopping at the first mismatch.
     */
    private boolean filtersMatch(IntentFilter intentFilter, IntentFilter intentFilter2) {
        if (!filterPartMatches(intentFilter, intentFilter2, 0)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 1)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 2)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 3)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 4)) {
            return false;
        }
        return true;
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities (hosts), 4 data paths
    private boolean filterPartMatches(IntentFilter intentFilter, IntentFilter intentFilter2, int part) {
        // Counts must be equal, and then each value of the first filter must equal some value of
        // the second. Order is ignored: actions {A,B} against {B,A} match. Duplicates are not
        // counted: {A,A} against {A,B} also match, because both A entries are found.
        int count;
        int otherCount;
        if (part == 0) {
            count = intentFilter.countActions();
            otherCount = intentFilter2.countActions();
        } else if (part == 1) {
            count = intentFilter.countCategories();
            otherCount = intentFilter2.countCategories();
        } else if (part == 2) {
            count = intentFilter.countDataSchemes();
            otherCount = intentFilter2.countDataSchemes();
        } else if (part == 3) {
            count = intentFilter.countDataAuthorities();
            otherCount = intentFilter2.countDataAuthorities();
        } else if (part == 4) {
            count = intentFilter.countDataPaths();
            otherCount = intentFilter2.countDataPaths();
        } else {
            count = 0;
            otherCount = 0;
        }
        // For example, a filter with one category never matches a filter with two, whatever the
        // values.
        if (count != otherCount) {
            return false;
        }
        for (int i6 = 0; i6 < count; i6++) {
            boolean found = false;
            for (int i7 = 0; i7 < otherCount; i7++) {
                String value = null;
                String otherValue;
                if (part == 0) {
                    value = intentFilter.getAction(i6);
                    otherValue = intentFilter2.getAction(i7);
                } else if (part == 1) {
                    value = intentFilter.getCategory(i6);
                    otherValue = intentFilter2.getCategory(i7);
                } else if (part == 2) {
                    value = intentFilter.getDataScheme(i6);
                    otherValue = intentFilter2.getDataScheme(i7);
                } else if (part == 3) {
                    // Only the host of each authority is compared, so two authorities that differ
                    // only in port count as equal.
                    value = intentFilter.getDataAuthority(i6).getHost();
                    otherValue = intentFilter2.getDataAuthority(i7).getHost();
                } else if (part == 4) {
                    // Only the path string is compared, not its pattern type.
                    value = intentFilter.getDataPath(i6).getPath();
                    otherValue = intentFilter2.getDataPath(i7).getPath();
                } else {
                    otherValue = null;
                }
                // Keeps scanning after a hit. Finding any equal value in the second filter is
                // enough for this value to count as found.
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. It leaves the stream open for
     * the caller to close.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    /**
     * Looks up three lists of resource names, each under its own decoded resource type, in the
     * app's own package. getIdentifier returns 0 when a name is not found, so any positive id
     * means the resource exists and it is reported as unneeded.
     */
    private void checkResourceIds(ManifestInfo manifestInfo) {
        ArrayList<String> firstResources = manifestInfo.getFirstExcludedResources();
        ArrayList<String> secondResources = manifestInfo.getSecondExcludedResources();
        ArrayList<String> thirdResources = manifestInfo.getThirdExcludedResources();
        Iterator<String> it = firstResources.iterator();
        while (it.hasNext()) {
            String next = it.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            // The resource type differs for each of the three lists, and each list reports a
            // matching decoded message.
            String decrypt = decrypt_string.decrypt(new int[]{59788, 232, 254, 237, 251, 237, 238, 224, 233});
            if (resources.getIdentifier(next, decrypt, packageName) > 0) {
                this.problems.add(decrypt_string.decrypt(new int[]{17859, 135, 177, 162, 180, 162, 161, 175, 166, 227, 182, 173, 173, 166, 160, 166, 176, 176, 162, 177, 186, 249, 227}) + next);
            }
        }
        Iterator<String> it2 = secondResources.iterator();
        while (it2.hasNext()) {
            String next2 = it2.next();
            Resources resources2 = this.context.getResources();
            String packageName2 = this.context.getPackageName();
            String decrypt2 = decrypt_string.decrypt(new int[]{45446, 234, 231, 255, 233, 243, 242});
            if (resources2.getIdentifier(next2, decrypt2, packageName2) > 0) {
                this.problems.add(decrypt_string.decrypt(new int[]{9546, 6, 43, 51, 37, 63, 62, 106, 63, 36, 36, 47, 41, 47, 57, 57, 43, 56, 51, 112, 106}) + next2);
            }
        }
        Iterator<String> it3 = thirdResources.iterator();
        while (it3.hasNext()) {
            String next3 = it3.next();
            Resources resources3 = this.context.getResources();
            String packageName3 = this.context.getPackageName();
            String decrypt3 = decrypt_string.decrypt(new int[]{16206, 61, 58, 55, 34, 43});
            if (resources3.getIdentifier(next3, decrypt3, packageName3) > 0) {
                this.problems.add(decrypt_string.decrypt(new int[]{56396, 31, 56, 53, 32, 41, 108, 57, 34, 34, 41, 47, 41, 63, 63, 45, 62, 53, 118, 108}) + next3);
            }
        }
    }
}
