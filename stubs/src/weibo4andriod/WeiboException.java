package weibo4andriod;

/** Stand-in for the weibo4android SDK's WeiboException, written from its callers. */
public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String msg) {
		super(msg);
	}

	public WeiboException(String msg, Exception cause) {
		super(msg, cause);
	}
}
