/*
 * Parses a template JSON object into a tree of TreeNode objects that TemplateRenderer turns into
 * widgets. The constructor selects, from whichever key variants are present, the root node JSON,
 * an optional map of separately defined child nodes, a template id and an extra value, and records
 * whether the template is wrapped. buildRootNode walks the root recursively. Children of one type
 * are resolved by evaluated id from the children map, and nodes of another type get cached JSON
 * merged into their child array first. Every node copies the tree's template id and extra value,
 * which only the constructor sets.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.ExpressionEvaluator;
import com.bytedance.adsdk.ugeno.util.AdCheckUtil;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateTree {
	private JSONObject dataJson;
	private JSONObject rootJson;
	private JSONObject childrenJson;
	private JSONObject cacheJson;
	private String templateId;
	private String extraValue;
	private boolean isWrapped;

	public TemplateTree(JSONObject templateJson, JSONObject dataJson) {
		this(templateJson, dataJson, null);
	}

	/**
	 * The root and the variable object each have two accepted keys. The first root key marks the
	 * template as wrapped and changes which field supplies the id. With a null templateJson, every
	 * field stays null, so buildRootNode returns null.
	 */
	public TemplateTree(JSONObject templateJson, JSONObject dataJson, JSONObject cacheJson) {
		if (templateJson != null) {
			if (templateJson.has(decrypt_string.decrypt(new int[]{35176, 10, 7, 12, 17}))) {
				rootJson = templateJson.optJSONObject(decrypt_string.decrypt(new int[]{35176, 10, 7, 12, 17}));
			} else {
				rootJson = templateJson.optJSONObject(decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31}));
			}
			childrenJson = templateJson.optJSONObject(decrypt_string.decrypt(new int[]{24530, 161, 167, 176, 141, 166, 183, 191, 162, 190, 179, 166, 183, 161}));
			JSONObject varJson;
			if (templateJson.has(decrypt_string.decrypt(new int[]{23749, 168, 160, 177, 164}))) {
				varJson = templateJson.optJSONObject(decrypt_string.decrypt(new int[]{23749, 168, 160, 177, 164}));
			} else {
				varJson = templateJson.optJSONObject(decrypt_string.decrypt(new int[]{43903, 11, 26, 18, 15, 19, 30, 11, 26, 32, 22, 17, 25, 16}));
			}
			// The fallback id is used only when the template is wrapped: either the id is empty or
			// the variable object is missing.
			String errorId = decrypt_string.decrypt(new int[]{31024, 3, 30, 0});
			if (varJson != null) {
				if (templateJson.has(decrypt_string.decrypt(new int[]{35176, 10, 7, 12, 17}))) {
					isWrapped = true;
					templateId = varJson.optString(decrypt_string.decrypt(new int[]{16949, 67, 80, 71, 70, 92, 90, 91}));
					if (TextUtils.isEmpty(templateId)) {
						templateId = errorId;
					}
				} else {
					// In the unwrapped case, an empty id is kept as it is, with no fallback.
					templateId = varJson.optString(decrypt_string.decrypt(new int[]{47653, 86, 65, 78, 122, 83, 64, 87, 86, 76, 74, 75}));
				}
				if(varJson.has(decrypt_string.decrypt(new int[]{18027, 10, 15, 63, 18, 27, 14}))){
					extraValue = varJson.optString(decrypt_string.decrypt(new int[]{18027, 10, 15, 63, 18, 27, 14}));
				}

			} else {
				if (templateJson.has(decrypt_string.decrypt(new int[]{35176, 10, 7, 12, 17}))) {
					templateId = errorId;
					isWrapped = true;
				}
			}

			this.dataJson = dataJson;
			this.cacheJson = cacheJson;
		}
	}

	public TreeNode buildRootNode() {
		return buildNode(rootJson, null);
	}

	public String getTemplateId() {
		return templateId;
	}

	/**
	 * Builds every entry of the children map as a parentless node, in the map's key order. It
	 * returns null when there is no map. Entries that are not JSON objects are skipped, so the
	 * result may be an empty list.
	 */
	public List<TreeNode> buildChildNodes() {
		if (childrenJson == null) return null;

		List<TreeNode> nodes = new ArrayList<>();
		Iterator<String> keys = childrenJson.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			TreeNode item = buildNode(childrenJson.optJSONObject(key), null);
			if (item != null) {
				nodes.add(item);
			}
		}

		return nodes;
	}

	/**
	 * Recursively converts one JSON node. Every key except the child-array key is copied into
	 * attrs, so attrs also holds the node's id and type keys. The child array is walked separately
	 * below.
	 */
	private TreeNode buildNode(JSONObject json, TreeNode parent) {
		if (json == null) return null;

		String type;
		if (json.has(decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93}))) {
			type = json.optString(decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93}));
		} else {
			type = json.optString(decrypt_string.decrypt(new int[]{33274, 148, 155, 151, 159}));
		}

		String nodeId = json.optString(decrypt_string.decrypt(new int[]{5426, 91, 86}));

		JSONObject attrs = new JSONObject();
		Iterator<String> iterator = json.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			if (!TextUtils.equals(key, decrypt_string.decrypt(new int[]{13893, 38, 45, 44, 41, 33, 55, 32, 43}))) {
				try {
					attrs.put(key, json.opt(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		TreeNode item = new TreeNode();
		item.nodeId = nodeId;
		// In a wrapped template, this one type gets a suffix appended, which makes WidgetRegistry
		// look up a different factory for it.
		if (isWrapped && TextUtils.equals(decrypt_string.decrypt(new int[]{37807, 249, 198, 203, 202, 192}), type)) {
			type = type + decrypt_string.decrypt(new int[]{44586, 124, 25});
		}
		item.type = type;
		item.attrs = attrs;
		item.parent = parent;
		item.templateId = templateId;
		item.extraValue=extraValue;
		// For this type, cached JSON is appended to the raw node's child array before that array
		// is read below. The merged entry is therefore built as an ordinary child.
		if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{19187, 176, 134, 128, 135, 156, 158, 176, 156, 158, 131, 156, 157, 150, 157, 135}))) {
			mergeCache(json, item.attrs);
		}

		JSONArray jsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{13893, 38, 45, 44, 41, 33, 55, 32, 43}));
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObj = jsonArray.optJSONObject(i);

				String nodeType;
				if (jsonObj.has(decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93}))) {
					nodeType = jsonObj.optString(decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93}));
				} else {
					nodeType = jsonObj.optString(decrypt_string.decrypt(new int[]{33274, 148, 155, 151, 159}));
				}

				// A child's id is evaluated against dataJson before the lookup, so the data can
				// choose which children-map entry is used.
				String id = ExpressionEvaluator.evaluate(jsonObj.optString(decrypt_string.decrypt(new int[]{5426, 91, 86})), dataJson);
				TreeNode node;
				// A child of this type is replaced by the children-map entry with the evaluated
				// id. If there is no map or no matching entry, buildNode receives null and the
				// child is dropped.
				if (TextUtils.equals(nodeType, decrypt_string.decrypt(new int[]{62849, 213, 228, 236, 241, 237, 224, 245, 228}))) {
					if (childrenJson != null) {
						node = buildNode(childrenJson.optJSONObject(id), item);
					} else {
						node = null;
					}
				} else {
					node = buildNode(jsonObj, item);
				}
				if (node != null) {
					item.addChild(node);
				}
			}
		}

		return item;
	}

	public boolean isWrapped() {
		return isWrapped;
	}

	/**
	 * Looks up a JSON string in cacheJson using a key taken from attrs, parses it, and overlays a
	 * nested object from attrs onto it. For the one shared key, an array value is merged with
	 * AdCheckUtil.mergeArray; every other key overwrites. Nothing happens when there is no cache,
	 * no cached string or no nested object. Malformed JSON is caught and printed.
	 */
	private void mergeCache(JSONObject root, JSONObject attrs) {
		if (cacheJson == null || attrs == null) return;

		String key = attrs.optString(decrypt_string.decrypt(new int[]{2604, 88, 77, 94, 75, 73, 88, 101, 72}));
		try {
			// 缓存的json数据
			String cacheStr = cacheJson.optString(key);
			if (TextUtils.isEmpty(cacheStr)) return;

			JSONObject _cacheJson = new JSONObject(cacheStr);
			JSONObject eventJson = attrs.optJSONObject(decrypt_string.decrypt(new int[]{8953, 141, 152, 139, 158, 156, 141, 169, 139, 150, 137, 138}));
			if (eventJson != null) {
				String const_key = decrypt_string.decrypt(new int[]{42554, 95, 76, 95, 84, 78, 73});
				Iterator<String> keys = eventJson.keys();
				while (keys.hasNext()) {
					String k = keys.next();
					Object v = eventJson.opt(k);
					// The shared key is merged only when the cached object already has it.
					// Otherwise it falls through and is written like any other key.
					if (TextUtils.equals(k, const_key) && _cacheJson.has(const_key)) {
						if (v instanceof JSONArray)
							AdCheckUtil.mergeArray(_cacheJson.optJSONArray(const_key), (JSONArray) v);
					} else {
						_cacheJson.put(k, v);
					}
				}

				JSONArray child = root.optJSONArray(decrypt_string.decrypt(new int[]{43475, 176, 187, 186, 191, 183, 161, 182, 189}));
				if (child == null) {
					child = new JSONArray();
				}
				// An existing child array is changed in place, so only a newly created array has
				// to be put back onto the node.
				child.put(_cacheJson);
				if (!root.has(decrypt_string.decrypt(new int[]{43475, 176, 187, 186, 191, 183, 161, 182, 189}))) {
					root.put(decrypt_string.decrypt(new int[]{43475, 176, 187, 186, 191, 183, 161, 182, 189}), child);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A node is usable only if it has attrs. Nodes from buildNode always have attrs, so in
	 * practice this rejects null nodes.
	 */
	public static boolean isValid(TreeNode node) {
		return node != null && node.attrs != null;
	}

	/**
	 * All fields except the children list are set only inside TemplateTree. The children list is
	 * created lazily by addChild, so getChildren returns null for a leaf.
	 */
	public static class TreeNode {
		private String nodeId;
		private String type;
		private String templateId;
		private String extraValue;
		private JSONObject attrs;
		private List<TreeNode> children;
		private TreeNode parent;

		public String getNodeId() {
			return nodeId;
		}

		public String getTemplateId() {
			return templateId;
		}

		public String getType() {
			return type;
		}

		public JSONObject getAttrs() {
			return attrs;
		}

		public List<TreeNode> getChildren() {
			return children;
		}

		public void addChild(TreeNode child) {
			if (children == null) {
				children = new ArrayList<>();
			}
			children.add(child);
		}

		/**
		 * Debug text showing only nodeId and type.
		 */
		@Override
		public String toString() {
			return decrypt_string.decrypt(new int[]{22879, 10, 24, 17, 48, 59, 58, 36, 54, 59, 98, 120}) +
					nodeId + '\'' +
					decrypt_string.decrypt(new int[]{43754, 198, 202, 132, 139, 135, 143, 215, 205}) + type + '\'' +
					'}';
		}
	}
}
