package ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to provide more information on an ad load failure.
 */
public class AdError {

  private final String message;
  private final String domain;
  private final AdError cause;
  private final int code;

  /**
	 * Create a new ad error
	 * @param code Error code
	 * @param message the message of the error
	 * @param domain the domain that the error came from
	 */
	public AdError(int code, String message, String domain) {
		this(code, message, domain, null);
	}

  /**
	 * Create a new ad error
	 * @param code Error code
	 * @param message the message of the error
	 * @param domain the domain that the error came from
	 * @param cause the AdError that caused the ad to fail
	 */
	public AdError(int code, String message, String domain, AdError cause) {
		this.code = code;
		this.message = message;
		this.domain = domain;
		this.cause = cause;
	}

	public int getCode() {
		return this.code;
	}

	public String getDomain() {
		return this.domain;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Returns this error, with its cause, as a {@link AdErrorParcel}.
	 */
	public final AdErrorParcel asResponseError() {
		// Only the direct cause is converted. Its own cause is not carried over.
		AdErrorParcel cause = null;
		if (this.cause != null) {
			cause = new AdErrorParcel(this.cause.code, this.cause.message, this.cause.domain, null, null);
		}

		return new AdErrorParcel(code, message, domain, cause, null);
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// JSONObject drops a key whose value is null, so a null message or domain is left out.
		json.put("Code", this.code);
		json.put("Message", this.message);
		json.put("Domain", this.domain);
		if(this.cause == null) {
			// A missing cause is written as the string "null", not JSON null.
			json.put("Cause", "null");
		} else {
			// The chain of causes is serialized recursively.
			json.put("Cause", cause.toJson());
		}
		return json;
	}

	@Override
	public String toString() {
		try {
			// Indented by two spaces. On failure a fixed message is returned instead.
			return toJson().toString(2);
		} catch(JSONException e) {
			return "Error forming toString output.";
		}
	}
}
