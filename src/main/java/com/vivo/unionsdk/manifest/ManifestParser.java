/*
 * Reads an XML stream with Android's pull parser and turns its start tags into a ManifestInfo
 * holding activities, services, intent filters, meta-data, permissions, providers and receivers.
 * One loop walks the parser events until the end of the document and picks a branch by comparing
 * each tag name with decoded constant strings. Two locals carry state between tags: entry, the
 * latest component or meta-data, and filter, the latest IntentFilter, which later action, category
 * and data tags fill. Errors are logged and end the walk early, and the stream is closed before
 * the result is returned.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only when input is null; otherwise it returns a ManifestInfo, which may be
     * partly filled if an exception stopped the loop. The stream is closed here in every non-null
     * case, so callers must not reuse it.
     */
    public static ManifestInfo parse(Context context, InputStream input) {
        if (input == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                // The second argument is the input encoding name, passed as a decoded string.
                xmlPullParser.setInput(input, decrypt_string.decrypt(new int[]{23111, 18, 19, 1, 106, 127}));
                int eventType = xmlPullParser.getEventType();
                ComponentEntry entry = null;
                IntentFilter filter = null;
                while (true) {
                    // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG. Every other event,
                    // including end tags and text, goes straight to next(), so nesting is never
                    // tracked and child tags reach their parent only through entry and filter.
                    if (eventType == 1) {
                        break;
                    }
                    String tag = xmlPullParser.getName();
                    if (eventType == 2) {
                        // These names are decoded again at every start tag and matched with
                        // equals, so a tag must match exactly. The chain tests them in order and
                        // the first match wins.
                        String activityTag = decrypt_string.decrypt(new int[]{4654, 79, 77, 90, 71, 88, 71, 90, 87});
                        String resourceType = decrypt_string.decrypt(new int[]{29295, 28, 27, 22, 3, 10});
                        String packagePlaceholder = decrypt_string.decrypt(new int[]{51476, 84, 75, 100, 127, 115, 75, 84});
                        String flagAttribute = decrypt_string.decrypt(new int[]{45523, 186, 189, 176, 191, 166, 183, 182});
                        String nameAttribute = decrypt_string.decrypt(new int[]{11442, 220, 211, 223, 215});
                        if (activityTag.equals(tag)) {
                            String attributeValue = xmlPullParser.getAttributeValue(null, nameAttribute);
                            if (!TextUtils.isEmpty(attributeValue)) {
                                // Each occurrence of the placeholder is replaced with the running
                                // app's package name. A missing or empty name is left as is and
                                // passed to ActivityEntry unchanged.
                                attributeValue = attributeValue.replace(packagePlaceholder, context.getPackageName());
                            }
                            ActivityEntry activity = new ActivityEntry(attributeValue);
                            entry = activity;
                            // When Helpers.stringToBoolean, given true as its second argument,
                            // returns false, the activity goes to the enabled list. Otherwise it
                            // goes to the disabled list and a theme is resolved. Either way entry
                            // now points at it, so following intent filters attach to it.
                            if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, flagAttribute), true)) {
                                manifestInfo.addActivity(activity);
                            } else {
                                manifestInfo.addDisabledActivity(activity);
                                String themeAttribute = decrypt_string.decrypt(new int[]{588, 56, 36, 41, 33, 41});
                                // Zero stays when there is no theme attribute or no usable name.
                                // getIdentifier also returns 0 when nothing matches, so setTheme
                                // receives 0 for every unresolved case.
                                int identifier = 0;
                                String themeValue = xmlPullParser.getAttributeValue(null, themeAttribute);
                                if (!TextUtils.isEmpty(themeValue)) {
                                    // The resource name is the part after the last separator
                                    String separator = decrypt_string.decrypt(new int[]{50790, 73});
                                    // When the separator is absent, lastIndexOf gives -1, the
                                    // start becomes 0 and the whole value is used. When the value
                                    // ends with the separator, themeName is empty and the lookup
                                    // below is skipped.
                                    String themeName = themeValue.substring(themeValue.lastIndexOf(separator) + 1, themeValue.length());
                                    if (!TextUtils.isEmpty(themeName)) {
                                        // The resource type is resourceType, the same string the
                                        // last branch compares as a tag name.
                                        identifier = context.getResources().getIdentifier(themeName, resourceType, decrypt_string.decrypt(new int[]{22920, 233, 230, 236, 250, 231, 225, 236}));
                                    }
                                }
                                activity.setTheme(identifier);
                            }
                        } else {
                            String activityEntryTag = decrypt_string.decrypt(new int[]{25166, 60, 43, 45, 43, 39, 56, 43, 60});
                            String serviceTag = decrypt_string.decrypt(new int[]{25851, 136, 158, 137, 141, 146, 152, 158});
                            String intentFilterTag = decrypt_string.decrypt(new int[]{14330, 147, 148, 142, 159, 148, 142, 215, 156, 147, 150, 142, 159, 136});
                            String actionTag = decrypt_string.decrypt(new int[]{31642, 251, 249, 238, 243, 245, 244});
                            String categoryTag = decrypt_string.decrypt(new int[]{56318, 157, 159, 138, 155, 153, 145, 140, 135});
                            String dataTag = decrypt_string.decrypt(new int[]{50026, 14, 11, 30, 11});
                            String disabledServiceTag = decrypt_string.decrypt(new int[]{36542, 203, 205, 219, 205, 147, 206, 219, 204, 211, 215, 205, 205, 215, 209, 208});
                            String metaDataTag = decrypt_string.decrypt(new int[]{51779, 46, 38, 55, 34, 110, 39, 34, 55, 34});
                            if (activityEntryTag.equals(tag)) {
                                // Unlike the branch above, this name gets no placeholder
                                // replacement. The activity becomes entry even when the flag check
                                // keeps it out of ManifestInfo, so its intent filters are still
                                // built and attached to it.
                                String activityName = xmlPullParser.getAttributeValue(null, nameAttribute);
                                ActivityEntry activity = new ActivityEntry(activityName);
                                entry = activity;
                                if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, flagAttribute), true)) {
                                    manifestInfo.addActivityEntry(activity);
                                }
                            } else if (serviceTag.equals(tag)) {
                                String serviceName = xmlPullParser.getAttributeValue(null, nameAttribute);
                                entry = new ComponentEntry(serviceName);
                                // The service is added only when the flag check returns false, but
                                // entry is replaced in both cases.
                                if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, flagAttribute), true)) {
                                    manifestInfo.addService(entry);
                                }
                            } else if (intentFilterTag.equals(tag)) {
                                // Intent-filter is attached only when entry is an ActivityEntry.
                                // After a service or meta-data element the filter is still
                                // collected but not attached.
                                filter = new IntentFilter();
                                if (entry instanceof ActivityEntry) {
                                    ((ActivityEntry) entry).addIntentFilter(filter);
                                }
                            } else if (actionTag.equals(tag)) {
                                // Action, category and data go into whichever filter was created
                                // last, attached or not, until the next intent-filter tag replaces
                                // it.
                                filter.addAction(xmlPullParser.getAttributeValue(null, nameAttribute));
                            } else if (categoryTag.equals(tag)) {
                                filter.addCategory(xmlPullParser.getAttributeValue(null, nameAttribute));
                            } else if (dataTag.equals(tag)) {
                                String schemeAttribute = decrypt_string.decrypt(new int[]{61876, 199, 215, 220, 209, 217, 209});
                                String scheme = xmlPullParser.getAttributeValue(null, schemeAttribute);
                                if (!TextUtils.isEmpty(scheme)) {
                                    // A scheme made of the placeholder plus a suffix becomes the
                                    // package name plus that same suffix.
                                    filter.addDataScheme(scheme.replace(packagePlaceholder, context.getPackageName()));
                                }
                                String hostAttribute = decrypt_string.decrypt(new int[]{39116, 164, 163, 191, 184});
                                String host = xmlPullParser.getAttributeValue(null, hostAttribute);
                                if (!TextUtils.isEmpty(host)) {
                                    // A null port leaves the authority without a port.
                                    filter.addDataAuthority(host, null);
                                }
                                String pathAttribute = decrypt_string.decrypt(new int[]{15424, 48, 33, 52, 40});
                                String path = xmlPullParser.getAttributeValue(null, pathAttribute);
                                if (!TextUtils.isEmpty(path)) {
                                    // Zero is PatternMatcher.PATTERN_LITERAL, so the path is
                                    // matched as an exact string.
                                    filter.addDataPath(path, 0);
                                }
                            } else if (disabledServiceTag.equals(tag)) {
                                String serviceName = xmlPullParser.getAttributeValue(null, nameAttribute);
                                entry = new ComponentEntry(serviceName);
                                // Unlike the other component branches, this one adds the service
                                // with no flag check.
                                manifestInfo.addDisabledService(entry);
                            } else if (metaDataTag.equals(tag)) {
                                String metaName = xmlPullParser.getAttributeValue(null, nameAttribute);
                                String valueAttribute = decrypt_string.decrypt(new int[]{21373, 11, 28, 17, 8, 24});
                                String metaValue = xmlPullParser.getAttributeValue(null, valueAttribute);
                                // One particular meta-data name always gets a fixed value
                                if (decrypt_string.decrypt(new int[]{58149, 83, 76, 83, 74, 122, 80, 75, 76, 74, 75, 122, 86, 65, 78}).equals(metaName)) {
                                    metaValue = decrypt_string.decrypt(new int[]{17401, 205, 215, 193, 215, 206, 215, 201});
                                }
                                // The meta-data is added even when its name or value is null.
                                MetaData metaData = new MetaData(metaName, metaValue);
                                manifestInfo.addMetaData(metaData);
                                // Entry points at the meta-data, so an intent-filter directly
                                // after it is not attached.
                                entry = metaData;
                            } else {
                                String permissionTag = decrypt_string.decrypt(new int[]{61845, 241, 231, 244, 226, 244, 247, 249, 240});
                                if (permissionTag.equals(tag)) {
                                    // Permission, provider and receiver tags never change entry,
                                    // so an intent filter after them still attaches to the earlier
                                    // entry if that is an activity.
                                    if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, flagAttribute), true)) {
                                        String permission = xmlPullParser.getAttributeValue(null, nameAttribute);
                                        manifestInfo.addPermission(permission);
                                    }
                                } else {
                                    String providerTag = decrypt_string.decrypt(new int[]{51852, 224, 237, 245, 227, 249, 248});
                                    if (providerTag.equals(tag)) {
                                        if (!Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, flagAttribute), true)) {
                                            String provider = xmlPullParser.getAttributeValue(null, nameAttribute);
                                            manifestInfo.addProvider(provider);
                                        }
                                    } else if (resourceType.equals(tag) && !Helpers.stringToBoolean(xmlPullParser.getAttributeValue(null, flagAttribute), true)) {
                                        String receiver = xmlPullParser.getAttributeValue(null, nameAttribute);
                                        manifestInfo.addReceiver(receiver);
                                    }
                                }
                            }
                        }
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (Exception e) {
                // Any Exception ends the loop here. Entries added before it stay in manifestInfo,
                // which is still returned below.
                LOG.d(decrypt_string.decrypt(new int[]{4227, 219, 238, 239, 211, 226, 241, 240, 230, 241}), decrypt_string.decrypt(new int[]{28340, 224, 198, 213, 215, 209, 236, 217, 216, 228, 213, 198, 199, 209, 198, 224, 213, 199, 223, 148, 209, 204, 215, 209, 196, 192, 221, 219, 218, 142}), e);
            }
        } finally {
            try {
                // This runs whether parsing finished or failed. An IOException from close is
                // ignored so that it cannot replace the result.
                input.close();
            } catch (IOException ignored) {
            }
        }
        // Returns the collected info, complete or partial.
        return manifestInfo;
    }
}
