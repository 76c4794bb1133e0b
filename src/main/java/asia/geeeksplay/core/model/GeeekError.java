package asia.geeeksplay.core.model;

/**
 * A failed call as the screens see it. status_code 0 is a transport error, 600 an HTTP error, any
 * other value the service's own refusal code with its title and message.
 */
public class GeeekError {

    private int status_code;
    private String title;
    private String message;

    public GeeekError(int statusCode, String title, String message) {
        this.status_code = statusCode;
        this.title = title;
        this.message = message;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
