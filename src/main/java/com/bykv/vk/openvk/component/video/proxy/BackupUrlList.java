package com.bykv.vk.openvk.component.video.proxy;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 备用 URL 列表管理类
 * 维护多个备用下载地址，支持坏链与慢速链后置排序和循环遍历
 */
public class BackupUrlList {

	/** 坏链集合（全局共享），加载失败的 URL 存入此集合 */
	private static final Set<String> badUrls = new HashSet<>();
	/** 慢速链集合（全局共享），加载缓慢的 URL 存入此集合 */
	private static final Set<String> slowUrls = new HashSet<>();
	/** URL 列表（排序后：正常链 → 慢速链 → 坏链） */
	private final ArrayList<UrlEntry> urls;
	/** URL 列表大小 */
	private final int size;
	/** 最大遍历次数（未配置时默认 2，URL 数 >= 2 时默认 1） */
	private final int maxCycles;
	/** 当前遍历索引 */
	private int index = -1;
	/** 当前已遍历的轮次 */
	private int cycle;

	/**
	 * 构造方法：单个 URL
	 *
	 * @param url 视频 URL
	 */
	BackupUrlList(String url) {
		// 创建只包含单个URL的列表
		this.urls = new ArrayList<>(1);
		// A single URL always gets exactly one cycle, whatever the configuration says.
		this.urls.add(new UrlEntry(url));
		this.size = 1;
		this.maxCycles = 1;
	}

	/**
	 * 构造方法：多个备用 URL
	 *
	 * @param urls URL 列表
	 */
	BackupUrlList(List<String> urls) {
		// 检查输入urls是否为空，空则抛出异常
		if (urls.isEmpty()) {
			// An empty list is rejected, so size is always at least 1.
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{24069, 112, 119, 105, 118, 37, 102, 100, 107, 34, 113, 37, 103, 96, 37, 96, 104, 117, 113, 124}));
		}

		// 初始化变量
		this.size = urls.size();
		this.urls = new ArrayList<>(size);

		List<UrlEntry> slowList = null;  // 慢速URL列表
		List<UrlEntry> badList = null;   // 错误URL列表

		// 遍历urls，根据URL是否在错误或慢速列表中进行分类
		for (String url : urls) {
			UrlEntry entry = new UrlEntry(url);

			// The bad set is checked first, so a URL in both sets is placed with the bad ones.
			if (badUrls.contains(url)) {
				// 如果URL在badUrls中，将其添加到badList中
				if (badList == null) {
					badList = new ArrayList<>();
				}

				badList.add(entry);
			} else if (slowUrls.contains(url)) {
				// 如果URL在slowUrls中，将其添加到slowList中
				if (slowList == null) {
					slowList = new ArrayList<>();
				}
				slowList.add(entry);
			} else {
				// 否则，将其添加到urls中
				this.urls.add(entry);
			}
		}

		// 合并分类后的列表
		if (slowList != null) {
			// The final order is normal, then slow, then bad, with the input order kept inside
			// each group.
			this.urls.addAll(slowList);
		}
		if (badList != null) {
			this.urls.addAll(badList);
		}

		// 设置最大尝试次数maxCycles
		Integer threadCount = CacheConfig.threadCount;
		// A positive configured count wins. Otherwise two or more URLs get 1 cycle and a single
		// URL gets 2.
		this.maxCycles = threadCount != null && threadCount > 0 ? threadCount : size >= 2 ? 1 : 2;
	}

	/**
	 * 判断是否还有更多轮次可以尝试
	 *
	 * @return 已遍历轮次 < 最大轮次返回 true
	 */
	boolean hasMoreCycles() {
		return cycle < maxCycles;
	}

	/**
	 * 获取下一个可用的 URL 条目
	 *
	 * @return URL 条目
	 * @throws NoSuchElementException 已无更多可用 URL
	 */
	UrlEntry nextUrl() {
		if (!hasMoreCycles()) {
			throw new NoSuchElementException();
		}

		int ix = index + 1;
		if (ix >= size - 1) {
			index = -1;
			cycle++;
		} else {
			index = ix;
		}
		UrlEntry urlEntry = urls.get(ix);
		// The sequence is computed after index and cycle are updated. With size 3, the first cycle
		// yields 0, 1, 2; with size 1, the first call yields 0.
		int sequence = cycle * size + this.index;
		urlEntry.sequence = sequence;
		return urlEntry;
	}

	public class UrlEntry {

		final String url;
		int sequence;

		UrlEntry(String url) {
			this.url = url;
		}

		void markBad() {
			// Adds to a set shared by all instances. This affects the ordering of lists built
			// later, not the lists that already exist.
			badUrls.add(url);
		}

		void markSlow() {
			slowUrls.add(url);
		}

		@Override
		public String toString() {
			return url;
		}
	}
}
