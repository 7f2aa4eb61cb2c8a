/*
 * Holds one post and, in the nested CommentRep, one reply to a post; both extend Base_Bean, so
 * they also carry its status, code and paging fields, and every setter stores its argument
 * unchecked, nulls included.
 */
package com.jq.commont.bean;

/**
 * A reply (post) under a topic. position is its floor number; comment_splist and comment_spsize
 * hold the message split into text and image parts and the image sizes, filled on the client.
 * praise is the server's state, praiseIng marks a praise request in flight and praiseCache a
 * praise made locally.
 */
public class Bean_Comment extends Base_Bean {

	String tid;
	String pid;
	String fid;
	String author;
	String authorid;
	String avatar;
	String dateline;
	/**
	 * This field hides Base_Bean's message field, and getMessage and setMessage below override the
	 * envelope's accessors, so through this type both reach the post text and the envelope message
	 * is never read or written.
	 */
	String message;
	/**
	 * position and support stay 0 until their setters are called, since int fields default to
	 * zero.
	 */
	int position;
	int support;
	/**
	 * getComment_splist and getComment_spsize hand out these arrays themselves, so a caller
	 * changing an element changes the bean.
	 */
	String[] comment_splist;
	int[][] comment_spsize;
	/**
	 * The three praise flags are independent: no setter here changes another flag or the support
	 * count, so a caller that praises must update support and the flags itself.
	 */
	boolean praise;
	boolean praiseIng;
	boolean praiseCache;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getSupport() {
		return support;
	}

	public void setSupport(int support) {
		this.support = support;
	}

	public String[] getComment_splist() {
		return comment_splist;
	}

	public void setComment_splist(String[] comment_splist) {
		this.comment_splist = comment_splist;
	}

	public int[][] getComment_spsize() {
		return comment_spsize;
	}

	public void setComment_spsize(int[][] comment_spsize) {
		this.comment_spsize = comment_spsize;
	}

	public boolean isPraise() {
		return praise;
	}

	public void setPraise(boolean praise) {
		this.praise = praise;
	}

	public boolean isPraiseIng() {
		return praiseIng;
	}

	public void setPraiseIng(boolean praiseIng) {
		this.praiseIng = praiseIng;
	}

	public boolean isPraiseCache() {
		return praiseCache;
	}

	public void setPraiseCache(boolean praiseCache) {
		this.praiseCache = praiseCache;
	}

	/**
	 * A reply to a reply, shown under the post it belongs to.
	 */
	public static class CommentRep extends Base_Bean {

		/**
		 * CommentRep has no fid, position, support or praise fields; as a static nested class it
		 * needs no enclosing post, and nothing in it links it to a Bean_Comment object besides the
		 * pid and tid values. Its message likewise hides Base_Bean's.
		 */
		String pid;
		String tid;
		String author;
		String authorid;
		String avatar;
		String dateline;
		String message;

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getAuthorid() {
			return authorid;
		}

		public void setAuthorid(String authorid) {
			this.authorid = authorid;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getDateline() {
			return dateline;
		}

		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}
}
