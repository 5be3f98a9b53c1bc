/*
 * Builds the login form from the LoginModule singleton's LoginManager, which supplies the logo,
 * the app id sent with the request and the step taken after success. A tap on the button runs
 * login, which checks the fields, sends them through TorlaNixApiClient and registers the
 * subscription with addDisposable. The answer either passes the member data to
 * loginManager.onLoggedIn or puts a message in messageText. The button stays disabled while a
 * request is pending.
 */
package com.torlanix.module.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.R;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.manager.LoginManager;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The member login: account and password sent to the login API of the shop the login manager
 * names. On success the login client keeps the session token and the manager leaves the page; on
 * failure the server's message is shown.
 */
public class LoginFragment extends BaseFragment {

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView messageText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.login_fragment, container, false);
        // Read once per view and captured by the click listener, so every tap on this view uses
        // the same manager.
        final LoginManager loginManager = LoginModule.getInstance().loginManager;

        ImageView logo = rootView.findViewById(R.id.login_logo);
        logo.setImageResource(loginManager.getLogo());
        accountEdit = rootView.findViewById(R.id.login_account);
        passwordEdit = rootView.findViewById(R.id.login_password);
        messageText = rootView.findViewById(R.id.login_message);
        loginButton = rootView.findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(loginManager);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.login_title);
    }

    private void login(final LoginManager loginManager) {
        // Only the account is trimmed: "  user1 " is sent as "user1", while spaces in the password
        // are kept as typed.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // An empty field, including an account of only spaces, stops here with a message and sends
        // nothing.
        if (account.isEmpty() || password.isEmpty()) {
            messageText.setText(R.string.login_empty_message);
            return;
        }
        messageText.setText("");
        // Disabled until the answer or an error arrives, so repeated taps send no second request;
        // both handlers below enable it again.
        loginButton.setEnabled(false);
        addDisposable(TorlaNixApiClient.login(loginManager.getAppId(), account, password)
                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                    @Override
                    public void onNext(LoginReturnCode loginReturnCode) {
                        loginButton.setEnabled(true);
                        // Success is the return code whose text equals the enum name API0001; any
                        // other code shows the server's Message field.
                        if (ApiReturnCode.API0001.name().equals(loginReturnCode.ReturnCode)) {
                            // requireActivity gives the hosting activity, which onLoggedIn either
                            // navigates from or finishes.
                            loginManager.onLoggedIn(requireActivity(), loginReturnCode.Data);
                        } else {
                            messageText.setText(loginReturnCode.Message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's own error handling runs first; the screen then
                        // shows a fixed error text instead of the exception.
                        super.onError(e);
                        loginButton.setEnabled(true);
                        messageText.setText(R.string.login_error_message);
                    }
                }));
    }
}
