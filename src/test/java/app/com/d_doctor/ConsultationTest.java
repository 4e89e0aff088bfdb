package app.com.d_doctor;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import android.widget.EditText;

import org.junit.Test;

import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.fragments.user.health.UserAppointmentFragment;
import app.com.d_doctor.fragments.user.health.UserDoctorTypeFragment;
import app.com.d_doctor.fragments.user.health.UserHealthFragment;
import app.com.d_doctor.fragments.user.health.UserTempratureFragment;

import app.com.d_doctor.fragments.user.memberprofile.MemberProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: a patient requests a consultation, waits for a doctor or cancels. */
public class ConsultationTest extends ConsultFlow {

    @Test
    public void patientRequestsAConsultationWithAPhoto() throws Exception {
        allowCamera();
        start(PATIENT);
        press(R.id.llHealth);
        waitScreen(UserHealthFragment.class);
        row(R.id.recyclerView, 1).findViewById(R.id.llitemparent).performClick();
        waitScreen(UserDoctorTypeFragment.class);
        press(R.id.cvGeneral);
        waitScreen(UserDoctorSelectedFragment.class);
        write(R.id.edWritehere, "Sore throat");
        write(R.id.edSymWritehere, "Pain when swallowing");
        press(R.id.IVtakephoto);
        System.out.println("DBG reg=" + org.greenrobot.eventbus.EventBus.getDefault().isRegistered(screen()) + " dlg=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " btn=" + inDialog(R.id.btnCamera));
        inDialog(R.id.btnCamera).performClick();
        System.out.println("DBG after " + shadowOf(activity()).peekNextStartedActivityForResult());
        takePhoto();
        press(R.id.btnContinue);
        waitScreen(UserTempratureFragment.class);
        press(R.id.llYes);
        write(R.id.tvDegreeVlaue, "38.5");
        press(R.id.btnContinue);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitScreen(UserAppointmentFragment.class);

        JsonObject a = appointment(1);
        assertEquals("Sore throat", a.get("Purpose").getAsString());
        assertEquals("Pain when swallowing", a.get("Symptoms").getAsString());
        assertEquals("38.5", a.get("Temperature").getAsString());
        assertEquals(1, a.getAsJsonArray("AppointmentImages").size());
    }

    @Test
    public void requestRulesForAFamilyMember() throws Exception {
        allowCamera();
        api(token(PATIENT), "AddFamilyMember", "FullName", "Omar Khan", "Relation", "Son", "Age", "9");
        start(PATIENT);
        press(R.id.llHealth);
        waitScreen(UserHealthFragment.class);
        row(R.id.recyclerView, 2).findViewById(R.id.llitemparent).performClick();
        waitScreen(UserDoctorTypeFragment.class);
        press(R.id.cvDentist);
        waitScreen(UserDoctorSelectedFragment.class);
        write(R.id.edWritehere, "Toothache");
        press(R.id.btnContinue);
        assertTrue("symptoms are required", shows(R.string.error_doctor_selected));
        for (int i = 0; i < 5; i++) {
            press(R.id.IVtakephoto);
            inDialog(R.id.btnCamera).performClick();
            takePhoto();
        }
        press(R.id.IVtakephoto);
        assertTrue("a sixth photo is refused", shows(R.string.select_only));
        write(R.id.edSymWritehere, "Swollen cheek");
        press(R.id.btnContinue);

        waitScreen(UserTempratureFragment.class);
        press(R.id.btnContinue);
        assertTrue(shows(R.string.select_choice));
        press(R.id.llYes);
        press(R.id.btnContinue);
        assertEquals(app(R.string.error_field_required), String.valueOf(((EditText) on(R.id.tvDegreeVlaue)).getError()));
        press(R.id.llNo);
        press(R.id.btnContinue);
        assertTrue(alert(), alert().contains("Omar Khan"));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitScreen(MemberProfileFragment.class);
        device.back();
        waitScreen(UserTempratureFragment.class);
        press(R.id.btnContinue);
        answer(DialogInterface.BUTTON_NEGATIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitScreen(UserAppointmentFragment.class);

        JsonObject a = appointment(1);
        assertEquals(1, a.get("FamilyMember_Id").getAsInt());
        assertEquals(0, a.get("AppointmentType").getAsInt());
        assertFalse(a.get("IsFever").getAsBoolean());
        assertEquals(5, a.getAsJsonArray("AppointmentImages").size());
    }

    @Test
    public void waitingPatientBroadcastsTheRequestAndCancels() throws Exception {
        listen("QuickHealthDoctor");
        start(PATIENT);
        askForADoctor("Headache");
        JsonObject sent = hear("chatType", "3");
        assertEquals(1, sent.getAsJsonObject("object").get("Id").getAsInt());

        press(R.id.btnCancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(R.string.app_cancelled));
        waitScreen(UserHealthFragment.class);
        assertEquals(3, appointment(1).get("Status").getAsInt());
    }
}
