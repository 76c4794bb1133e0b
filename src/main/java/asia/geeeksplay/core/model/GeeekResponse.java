package asia.geeeksplay.core.model;

/**
 * Envelope of every API answer: {"status_code", "title", "message", "data"}. The HTTP status says
 * whether the request reached the service; status_code says whether the service did the job.
 */
public class GeeekResponse<T> {

    /**
     * The service's own success code. Every other value is a refusal (the 6xx codes of
     * GeeekSevice).
     */
    public static final int STATUS_SUCCESS = 200;

    private int status_code;
    private String title;
    private String message;
    private T data;

    public int getStatus_code() {
        return status_code;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * True only for status_code 200. A body without status_code reads as 0, so it is not a
     * success.
     */
    public boolean isSuccess() {
        return status_code == STATUS_SUCCESS;
    }
}
