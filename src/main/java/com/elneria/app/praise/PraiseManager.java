package com.elneria.app.praise;

import com.jq.commont.bean.Bean_Item;

import java.util.HashSet;
import java.util.Set;

/**
 * 话题点赞状态
 * <p>
 * Remembers the topics praised in this run, so a topic loaded again shows as praised with its
 * raised count until the server's own numbers catch up.
 */
public class PraiseManager {

	private static PraiseManager instance;

	private final Set<String> praisedTids = new HashSet<String>();

	public static synchronized PraiseManager getInstance() {
		if (instance == null) {
			instance = new PraiseManager();
		}
		return instance;
	}

	private PraiseManager() {
	}

	/** Shows the praise at once: flag and count +1; the request follows. */
	public synchronized void praise(Bean_Item item) {
		if (item == null || item.isPraise()) {
			return;
		}
		item.setPraise(true);
		item.setRecommend_add(item.getRecommend_add() + 1);
		if (item.getTid() != null) {
			praisedTids.add(item.getTid());
		}
	}

	/** Applies a praise of this run to a freshly loaded topic that the server does not count yet. */
	public synchronized void cacheItem(Bean_Item item) {
		if (item == null || item.getTid() == null || !praisedTids.contains(item.getTid())) {
			return;
		}
		if (!item.isPraise()) {
			item.setPraise(true);
			item.setRecommend_add(item.getRecommend_add() + 1);
		}
	}
}
