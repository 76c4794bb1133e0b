/*
 * Turns Retrofit's two callbacks into onSuccess and onFailure(GeeekError). A 2xx reply whose body
 * reports failure, a non-2xx reply and a transport error each become a GeeekError with its own
 * code.
 */
package asia.geeeksplay.core.model;

import asia.geeeksplay.core.GeeekSevice;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class GeeekCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess()){
            // The body must be a GeeekResponse or this cast throws; onSuccess receives the whole
            // body, not only its data.
            GeeekResponse<T> geeekResponse = (GeeekResponse<T>) response.body();
            if (geeekResponse.isSuccess()){
                onSuccess(response.body());
            } else {

                onFailure(new GeeekError(geeekResponse.getStatus_code(), geeekResponse.getTitle(), geeekResponse.getMessage()));
            }
        } else {
            // HTTP level failure
            onFailure(new GeeekError(GeeekSevice.STATUS_ERROR, "", ""));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailure(new GeeekError(GeeekSevice.ERROR_UNKNOW, "", "You are having connection problems, please try again."));
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(GeeekError error);
}
