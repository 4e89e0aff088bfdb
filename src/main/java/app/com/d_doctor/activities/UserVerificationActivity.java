package app.com.d_doctor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.customviews.CustomTextView;

/**
 * Shown by LoginActivity for an account that is not verified yet; nothing is stored. Back to login
 * closes this screen, which returns to the login screen under it.
 */
public class UserVerificationActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification);
        UserBO userBO = getIntent().getParcelableExtra("userBo");
        CustomTextView tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(getString(R.string.verification_pending_msg, userBO != null ? userBO.getEmail() : ""));
        findViewById(R.id.btnBackToLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
