/*
 * Holds three strings for one update check; UpdateManager.checkForUpdate requests url and uses
 * version and topicKey as preference keys for the stored version number and the pending flag.
 */
package sg.lanlelin.garden.pythonchallenge.util;

public class Update {
	private String version;
	private String topicKey; 
	private String url;
	
	public Update(String version, String topicKey, String url){
		this.version = version;
		this.topicKey = topicKey;
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTopicKey() {
		return topicKey;
	}

	public void setTopicKey(String topicKey) {
		this.topicKey = topicKey;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
