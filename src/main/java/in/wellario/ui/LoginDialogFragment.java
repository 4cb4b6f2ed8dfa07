/*
 * Runs a title-less dialog that signs the user in with Facebook and then registers that account
 * with the app's backend. The login button sends its activity result back through onActivityResult
 * to the callback manager. On success, a Graph "me" request fetches the name and email, stores
 * them in preferences with the Facebook id, downloads the profile and cover pictures to external
 * files, and starts two background tasks: one records this device for the user, and the other
 * registers the user with the Facebook token. The register task's outcome sets logInComplete; on
 * failure it also logs out of Facebook and removes the stored images and preferences. When the
 * NEED_CALL_BACK argument is true, that task dismisses the dialog, and onDismiss reports
 * logInComplete to the host's listener.
 */
package in.wellario.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;

import in.wellario.HuHuba.R;
import in.wellario.util.ConfigUtils;
import in.wellario.util.DownloadHelper;
import in.wellario.util.LogUtils;
import in.wellario.util.PrefUtils;
import in.wellario.util.Track;
import in.wellario.util.UtilityHelper;
import in.wellario.util.VolleyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import none.huhuba.Huhuba;
import none.huhuba.model.ApiMessagesRegisterNewDeviceResponse;
import none.huhuba.model.ApiMessagesUpdateUserDeviceRequest;
import none.huhuba.model.ApiMessagesUserRegisterRequest;
import none.huhuba.model.ApiMessagesUserRegisterResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogFragment extends DialogFragment {

    private String TAG = LogUtils.makeLogTag(LoginDialogFragment.class);
    Context context;

    boolean isResumed = false;
    private List PERMISSIONS = Arrays.asList("public_profile", "email", "user_birthday", "user_location");
    CallbackManager mCallbackManager;
    AccessToken mAccessToken;
    AccessTokenTracker mAcessTokenTracker;

    private ImageButton mCloseButton;
    private LoginButton mFbLoginButton;

    /**
     * Profile values are filled in by the Graph callback and read later by both background tasks;
     * email keeps its previous value, initially null, when the Graph answer has no email field.
     */
    private String email;
    private String fbId;
    private String userName;
    OnLoginActionCompleteListener mCallback;
    public static final String ARG_FRAGMENT_NEEDCALLBACK = "NEED_CALL_BACK";
    /**
     * Set in onAttach from the fragment arguments, and decides both whether the register task
     * dismisses the dialog and whether onDismiss notifies the listener.
     */
    boolean needCallback = false;
    /**
     * Only the register task sets this to true, so closing the dialog before registration finishes
     * reports false.
     */
    boolean logInComplete = false;

    private registerUserAsyncTask mRegisterUserAsyncTask = null;
    private updateUserDeviceAsyncTask mUpdateUserDeviceAsyncTask = null;

    /**
     * Undoes what a login attempt stored: the two image files written by saveImage and the three
     * preference values. Does nothing if onCreate has not yet set the context.
     */
    private void cleanup() {
        if (context == null) {
            return;
        }
        File coverImg = new File(context.getExternalFilesDir(null), "cover.jpg");
        if (coverImg.exists()) {
            coverImg.delete();
        }

        File profileImg = new File(context.getExternalFilesDir(null), "profile.jpg");
        if (profileImg.exists()) {
            profileImg.delete();
        }

        PrefUtils.clearUserName(context);
        PrefUtils.clearEmail(context);
        PrefUtils.clearFbId(context);
    }

    public interface OnLoginActionCompleteListener {
        public void onLoginActionComplete(boolean isLoggedIn);
    }

    /**
     * Starts two independent downloads and returns at once. The profile URL asks the Graph API for
     * a 250 by 250 picture. The cover URL needs the user's token and returns JSON whose
     * cover.source holds the image address, which onComicCoverFetchSuccess then loads.
     */
    public void saveUserImages(String fbId, String token) {

        final String profileImgUrl = "https://graph.facebook." +
                "com/" + fbId + "/picture" + "?width=250&height=250";
        String coverImgUrl = "https://graph.facebook.com/" + fbId + "?fields=cover&access_token=" + token;
        Glide.with(context)
                .load(profileImgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning true marks the failure as handled, so the target below gets no
                    // callback and no file is written.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return true;
                    }

                    // Returning false lets Glide hand the bitmap to the target, which is what
                    // writes profile.jpg.
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveImage("profile.jpg", resource);
                    }
                });

        RequestQueue queue = VolleyManager.getInstance(context).getRequestQueue();

        JsonObjectRequest jObjRequest = new JsonObjectRequest
                (Request.Method.GET, coverImgUrl, null,
                        onComicCoverFetchSuccess(), onComicCoverFetchError());
        queue.add(jObjRequest);
    }

    /**
     * Reads cover.source from the Graph answer and downloads it; if the user has no cover or
     * parsing fails, the exception is swallowed and cover.jpg is not written.
     */
    private Response.Listener<JSONObject> onComicCoverFetchSuccess() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject srcObj = response.getJSONObject("cover");
                    saveCoverImage(srcObj.getString("source"));
                } catch (Exception exp) {

                }
            }
        };
    }

    /**
     * A failed cover lookup is ignored; nothing else in the login flow waits on the images.
     */
    private Response.ErrorListener onComicCoverFetchError() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    /**
     * Uses the same listener pattern as the profile picture, so only a successful load reaches
     * saveImage.
     */
    void saveCoverImage(String imgUrl) {
        Glide.with(context)
                .load(imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveImage("cover.jpg", resource);
                    }
                });
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into the app's external files directory; because
     * append is false, it replaces any earlier file with the same name. The finally block closes
     * the stream even if compress throws, and any error is only reported to Track.
     */
    void saveImage(String fileName, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file, false);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Track.trackException(e);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content view is set, which
        // DialogFragment does after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The arguments bundle is empty, so needCallback stays false unless the caller puts
     * ARG_FRAGMENT_NEEDCALLBACK into getArguments() before the fragment attaches.
     */
    public static LoginDialogFragment newInstance() {
        LoginDialogFragment fragment = new LoginDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any exception from the listener, including a null mCallback after onDetach, is reported
        // to Track and swallowed, so dismissal always completes.
        try {
            if (needCallback) {
                mCallback.onLoginActionComplete(logInComplete);
            }
        } catch (Exception exp) {
            Track.trackException(exp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before onCreateView registers the login callback on it and before
        // onActivityResult forwards results to it.
        mCallbackManager = CallbackManager.Factory.create();
        // The tracker only logs token changes and is stopped in onDestroy.
        mAcessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken currentAccessToken) {
                if (currentAccessToken != null) {
                    LogUtils.LOGD(TAG, "Current Access Token received");
                }
                if (oldAccessToken != null) {
                    LogUtils.LOGD(TAG, "Old Access Token replaced");
                }

            }
        };
        mAccessToken = AccessToken.getCurrentAccessToken();
        // Kept for the asynchronous callbacks and tasks, which use it for preferences, files,
        // Glide and Volley, and cast it to Activity when logging out.
        context = getActivity();
    }

    private View.OnClickListener closeBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_dialog, container, false);
        mCloseButton = (ImageButton) root.findViewById(R.id.closeBtn);
        mCloseButton.setOnClickListener(closeBtnListener());
        mFbLoginButton = (LoginButton) root.findViewById(R.id.authButton);
        // Routing the login through the fragment makes the result arrive in this fragment's
        // onActivityResult.
        mFbLoginButton.setFragment(this);
        mFbLoginButton.setReadPermissions(PERMISSIONS);
        mFbLoginButton.setReadPermissions(Arrays.asList("email", "public_profile", "user_birthday"));
        mFbLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Stored before requestUserProfile runs, because that method reads this token's
                // permissions, user id and token string.
                mAccessToken = loginResult.getAccessToken();
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    LogUtils.LOGD(TAG, "First Name = " + profile.getFirstName());
                }
                requestUserProfile(loginResult);
                LogUtils.LOGD(TAG, "AccessToken received");

            }

            // Cancel and error only log, so the dialog stays open for another attempt or for the
            // close button.
            @Override
            public void onCancel() {
                LogUtils.LOGD(TAG, "Login Cancelled");
            }

            @Override
            public void onError(FacebookException e) {
                LogUtils.LOGE(TAG, e.getMessage());
            }
        });
        return root;
    }

    private void requestUserProfile(LoginResult loginResult) {
        // Only logs whether email was granted; without that permission the Graph answer lacks an
        // email field.
        if (mAccessToken.getPermissions().contains("email")) {
            LogUtils.LOGD(TAG, "Email permissions exist");
        } else {
            LogUtils.LOGD(TAG, "Email permissions do not exist");
        }
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                LogUtils.LOGD(TAG, response.toString());
                try {
                    // A failed request answers no object; it ends like a malformed one below.
                    if (object == null) {
                        throw new JSONException(response.toString());
                    }
                    // The id comes from the token rather than from the Graph answer's id field.
                    // Images start downloading before the name is parsed, so a missing name still
                    // leaves the downloaded files on disk.
                    fbId = mAccessToken.getUserId();
                    saveUserImages(fbId, mAccessToken.getToken());
                    // The name is required: getString throws JSONException when it is absent,
                    // which leads to the toast and dismiss below.
                    userName = object.getString("name");
                    if (object.has("email")) {
                        email = object.getString("email");
                    }
                    // These preferences are rewritten by the register task on success and cleared
                    // by cleanup when the backend rejects the user.
                    PrefUtils.setUserFbId(context, fbId);
                    PrefUtils.setUserEmail(context, email);
                    PrefUtils.setUserName(context, userName);
                    mRegisterUserAsyncTask = new registerUserAsyncTask();
                    mUpdateUserDeviceAsyncTask = new updateUserDeviceAsyncTask();
                    // Plain execute queues both tasks on AsyncTask's shared serial executor, so
                    // the device update is sent before the registration.
                    mUpdateUserDeviceAsyncTask.execute();
                    mRegisterUserAsyncTask.execute(mAccessToken.getToken());

                } catch (JSONException exp) {
                    LogUtils.LOGE(TAG, exp.getMessage());
                    Toast.makeText(context, "Some error", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
        Bundle params = new Bundle();
        // These are the fields requested from the Graph API; only name and email are read from the
        // answer.
        params.putString("fields", "id,name,email,birthday,location,gender");
        request.setParameters(params);
        request.executeAsync();
    }


    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // A missing or false argument skips the listener entirely. When the argument is true, the
        // host context must implement OnLoginActionCompleteListener or attaching throws.
        needCallback = getArguments() != null && getArguments().getBoolean(ARG_FRAGMENT_NEEDCALLBACK);
        if (needCallback) {
            try {
                mCallback = (OnLoginActionCompleteListener) ctx;
            } catch (ClassCastException e) {
                throw new ClassCastException("Not implemented");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding delivers the login result to the FacebookCallback registered in
        // onCreateView.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAcessTokenTracker.stopTracking();
        // A cancelled AsyncTask never runs onPostExecute, so a login stopped here leaves
        // logInComplete false and the stored preferences in place.
        if (mRegisterUserAsyncTask != null && mRegisterUserAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mRegisterUserAsyncTask.cancel(true);
        }

        if (mUpdateUserDeviceAsyncTask != null && mUpdateUserDeviceAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mUpdateUserDeviceAsyncTask.cancel(true);
        }

    }

    @Override
    public void onStop() {
        // Leaving the screen mid-registration abandons the registration here; the FINISHED checks
        // make the repeat in onDestroy harmless.
        if (mRegisterUserAsyncTask != null && mRegisterUserAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mRegisterUserAsyncTask.cancel(true);
        }

        if (mUpdateUserDeviceAsyncTask != null && mUpdateUserDeviceAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mUpdateUserDeviceAsyncTask.cancel(true);
        }

        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped together with its host, and onDismiss absorbs the resulting
        // null.
        mCallback = null;
    }

    /**
     * Registers the Facebook user with the backend on a worker thread, sending the token passed to
     * execute as token[0] together with fbId and email. Any failure, including network errors,
     * leaves success at 0, and onPostExecute treats that as a rejected login.
     */
    private class registerUserAsyncTask extends AsyncTask<String, Void, Long> {

        @Override
        protected Long doInBackground(String... token) {
            Huhuba.Builder builder = new Huhuba.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    new GsonFactory(), null)

                    .setApplicationName("HuHuba");
            builder.setRootUrl("https://api-backend.example/_ah/api/");
            Huhuba service = builder.build();
            String authToken = token[0];
            ApiMessagesUserRegisterRequest user = new ApiMessagesUserRegisterRequest();
            user.setFbid(fbId);
            user.setToken(authToken);
            user.setEmail(email);
            long success = 0;
            try {
                ApiMessagesUserRegisterResponse response = service.huhuba().registeruser(user).execute();
                success = response.getSuccess();
            } catch (Exception exp) {
                Track.trackException(exp);
                LogUtils.LOGE(TAG, "EXCEPTION = " + exp.getMessage());
            }
            return success;
        }

        @Override
        protected void onPostExecute(Long result) {
            // 0 means the backend did not accept the user, so the Facebook session is ended and
            // everything stored for this attempt is removed.
            if (result == 0) {
                logInComplete = false;
                UtilityHelper.logOutFB((Activity) context);
                cleanup();
            } else {
                try {
                    // On success, earlier downloaded files are removed and the preferences
                    // rewritten before logInComplete is set. An exception along the way counts as
                    // a failed login and logs out, but does not call cleanup.
                    DownloadHelper.getInstance(context).removeAllFiles();
                    PrefUtils.setUserEmail(context, email);
                    PrefUtils.setUserFbId(context, fbId);
                    PrefUtils.setUserName(context, userName);
                    logInComplete = true;
                } catch (Exception ex) {
                    Track.trackException(ex);
                    logInComplete = false;
                    UtilityHelper.logOutFB((Activity) context);
                }
            }
            // Without a listener, the dialog stays open after registration until the user closes
            // it.
            if (needCallback) {
                dismiss();
            }
        }

    }

    /**
     * Records this device id for the user with the backend. It has no onPostExecute, so its
     * result, or null on failure, is only logged.
     */
    private class updateUserDeviceAsyncTask extends AsyncTask<Void, Void, Long> {

        @Override
        protected Long doInBackground(Void... arg) {
            Huhuba.Builder builder = new Huhuba.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    new GsonFactory(), null)

                    .setApplicationName("HuHuba");
            builder.setRootUrl("https://api-backend.example/_ah/api/");
            Huhuba service = builder.build();

            ApiMessagesUpdateUserDeviceRequest request =
                    new ApiMessagesUpdateUserDeviceRequest();
            request.setFbId(fbId);
            request.setEmail(email);
            request.setDeviceId(PrefUtils.getDeviceId(context));
            LogUtils.LOGD(TAG, "deviceID = " + PrefUtils.getDeviceId(context));
            // The publisher value sent depends on whether ConfigUtils reports a marketplace build.
            if (ConfigUtils.isMarketPlace()) {
                request.setPublisher("tbsplanet");
            } else {
                request.setPublisher("HuHuba");
            }
            try {
                ApiMessagesRegisterNewDeviceResponse response =
                        service.huhuba().updateuserdevice(request).execute();
                LogUtils.LOGD(TAG, "Response = " + response.getResult());
                return response.getResult();
            } catch (Exception ex) {
                LogUtils.LOGE(TAG, "Error updating user", ex);
            }
            return null;
        }
    }

}
