/*
 * Lets the signed-in user review and edit a profile split across seven section pages, then sends
 * the collected data to the UpdateUserProfile service. onViewCreated reads the stored user, seeds
 * userProfileRequestBO from it, builds the pager and shows name, photo and completion percentage.
 * While pages scroll, setfragmentData copies the visible page's current values into that shared
 * request object, and the save button either moves to the next page or, on the last page, checks
 * name and date of birth before posting. A new photo comes from a bottom-sheet event, the runtime
 * permission checks, the camera or document picker and then onActivityResult, which records
 * filePath and sets isEditProfile. setPager must run before onPageSelected or setNextPage, because
 * the adapter's constructor is what fills the fragments list.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.bottomsheets.PictureBSDialogFragment;
import app.com.d_doctor.fragments.NotificationFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.AboutRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.ProfileImage;
import app.com.d_doctor.items.usereditprofilerequest.UserProfileRequestBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.CustomViewPager;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.RealPathUtil;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.eventbus.GlobalBus;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserProfileFragment extends ToolbarFragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ivNotifications)
    ImageView ivNotifications;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.ivSlideMenu)
    ImageView ivSlideMenu;
    @BindView(R.id.btnViewmembers)
    CustomButton btnViewmembers;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.pbProfile)
    ProgressBar pbProfile;
    @BindView(R.id.tvProfileComplete)
    CustomTextView tvProfileComplete;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.pageIndicators)
    LinearLayout pageIndicators;
    @BindView(R.id.btnSave)
    CustomButton btnSave;
    private Context context;
    private boolean isHidden = false;
    /**
     * Filled by the MyPagerAdapter constructor; it stays null until setPager runs. The order of
     * its entries is the order of the pager positions.
     */
    private List<Fragment> fragments;
    /**
     * One request object shared by the seeding code, setfragmentData, setMedication and the save
     * path. Sections from pages that were never scrolled keep the values seeded from the stored
     * user.
     */
    public UserProfileRequestBO userProfileRequestBO;
    MyPagerAdapter adapter;
    /**
     * Matches the seven pages the adapter adds. addIndicators and moveIndicator use it as the dot
     * count.
     */
    int mtotalCount = 7;
    ImageView[] dots;
    /**
     * IMAGE_CAPTURE and IMAGE_LIBRARY are activity-result codes. The four request codes below are
     * permission codes, and onRequestPermissionsResult uses them to retry the action that asked.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;
    public static final int CAMERA_REQUEST_CODE = 206;
    public static final int BOTH_REQUEST_CODE = 208;
    /**
     * Plain file URI of the camera photo. filePath is read from it, whatever URI the camera was
     * given.
     */
    private Uri outputFileUri;
    /**
     * URI handed to the camera as EXTRA_OUTPUT: a FileProvider content URI on API 24 and up, a
     * file URI below that.
     */
    private Uri outputUri;
    /**
     * Set only by enableSaveProfile, which runs after a photo has been captured or picked.
     * setNextPage posts the update only while this is true.
     */
    private boolean isEditProfile = false;
    private ProgressDialog pDialog;
    private UserBO userBO;
    /**
     * Local path of the image to upload. Null or empty means callEditProfile sends no
     * ProfileImage.
     */
    private String filePath = null;


    /**
     * The arguments bundle is empty, so the fragment's data comes entirely from shared preferences
     * at view creation.
     */
    public static UserProfileFragment newInstance() {
        Bundle args = new Bundle();
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Kept for later use in image loading, snackbars, dialogs and the indicator drawables.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The stored user is seeded into the request before the views are wired, so a save carries
        // every section even if some pages were never visited. loadDefaultUserProfileObject
        // dereferences the user, so a stored user must exist here.
        userBO = UserSharedPreference.readUserBO();
        userProfileRequestBO = new UserProfileRequestBO();
        loadDefaultUserProfileObject(userBO, userProfileRequestBO);
        initViews(view, userBO);
    }

    /**
     * The view argument is unused here; userBO is checked for null only before the header data is
     * shown.
     */
    private void initViews(View view, UserBO userBO) {
        setPager();
        setListeners();
        if (userBO != null) {
            setProfileData(userBO);
        }

    }

    /**
     * An offscreen limit of 7 keeps all seven pages alive around the current one. setfragmentData
     * can then look any of them up in the child fragment manager.
     */
    private void setPager() {
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(adapter);
        dots = new ImageView[0];
        // Replaces the empty array with seven dots, the first drawn as selected.
        dots = addIndicators(context, pageIndicators, mtotalCount);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly while a page moves, with the position of the leftmost visible
                // page. That page's current input is copied into the request each time.
                Log.i("pagerPositionScrolled", "" + position);
                // Any exception from reading the page is ignored, for example an index beyond the
                // manager's fragment list, so scrolling continues.
                try {
                    setfragmentData(position);

                } catch (Exception e) {
                }

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                moveIndicator(context, mtotalCount, dots, position);
                // Scrolls the outer scroll view back up so the new page is seen from its top.
                nestedScrollView.scrollTo(0, nestedScrollView.getTop());
                // With seven pages, position 6 shows the save label and positions 0 to 5 show
                // next. A pager holding a single page also shows save.
                if (position == fragments.size() - 1) {
                    setSubmitText();
                } else {
                    if (fragments.size() == 1) {
                        setSubmitText();
                    } else {
                        btnSave.setText(R.string.next);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    /**
     * Looks up the child fragment at the pager position in the manager's list and uses instanceof
     * to decide which section setter receives that page's current values. This assumes the
     * manager's list order matches the page order.
     */
    private void setfragmentData(int position) {
        if (getChildFragmentManager().getFragments().get(position) instanceof UPAboutFragment) {
            userProfileRequestBO.setAboutRequestBO(((UPAboutFragment) getChildFragmentManager().getFragments().get(position)).setAboutData());
        }
        if (getChildFragmentManager().getFragments().get(position) instanceof UPLifeStyle) {
            userProfileRequestBO.setLifeStyleRequestBO(((UPLifeStyle) getChildFragmentManager().getFragments().get(position)).setLifeStyle());
        }
        if (getChildFragmentManager().getFragments().get(position) instanceof UPFamilyHistoryFragment) {
            userProfileRequestBO.setFamilyHistoryRequestBOS(((UPFamilyHistoryFragment) getChildFragmentManager().getFragments().get(position)).FamilyHistory());
        }
        if (getChildFragmentManager().getFragments().get(position) instanceof UPMedicalConditionsFragment) {
            userProfileRequestBO.setMedicalConditionsRequestBOS(((UPMedicalConditionsFragment) getChildFragmentManager().getFragments().get(position)).setMedicalConditions());
        }
        if (getChildFragmentManager().getFragments().get(position) instanceof UPAllergyFragment) {
            userProfileRequestBO.setAllergiesRequestItemBOS(((UPAllergyFragment) getChildFragmentManager().getFragments().get(position)).setAllergies());
        }
        if (getChildFragmentManager().getFragments().get(position) instanceof UPVaccinations) {
            userProfileRequestBO.setVaccinationsRequestItemBOS(((UPVaccinations) getChildFragmentManager().getFragments().get(position)).setVaccinations());
        }
        if (getChildFragmentManager().getFragments().get(position) instanceof UPMedicationFragment) {
            userProfileRequestBO.setMedicationsRequestItemBOS(((UPMedicationFragment) getChildFragmentManager().getFragments().get(position)).setMedications());
        }
    }


    /**
     * The header mirrors the stored user: photo with a placeholder, full name and completion
     * percentage. The id and email are also written into the request again here.
     */
    private void setProfileData(UserBO userBO) {
        ImageOP.setImageRounded(ivProfilePicture, userBO.getProfilePictureUrl(), context, R.drawable.user_placeholder);
        tvName.setText(userBO.getFullName());
        // ProgressBar.setMin exists only from API 26, so older devices keep the default minimum of
        // zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pbProfile.setMin(0);
        }
        pbProfile.setMax(100); // 100 maximum value for the progress value
        // The cast truncates the percentage, so 87.9 shows as 87 on the bar and as "Your profile
        // is 87% completed" in the text.
        pbProfile.setProgress((int) userBO.getCompletionPercentage());
        userProfileRequestBO.setUser_Id(userBO.getId());
        userProfileRequestBO.setEmail(userBO.getEmail());
        tvProfileComplete.setText("Your profile is " + (int) userBO.getCompletionPercentage() + "% completed");
    }

    private void setListeners() {
        btnViewmembers.setOnClickListener(this);
        ivNotifications.setOnClickListener(this);
        ivSlideMenu.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivProfilePicture.setOnClickListener(this);
    }

    @Override
    public void refreshToolbar() {
        // Hides the host activity's toolbar while this screen is shown.
        ToolbarOp.hideToolbar(getView(), getActivity());

    }

    /**
     * btnSave drives page navigation and saving through setNextPage. The picture opens a bottom
     * sheet whose choice comes back through getMessage rather than through a return value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSlideMenu:
                Activities.goBackFragment(getActivity(), 1);
                break;
            case R.id.ivNotifications:
                Activities.gotoNextFragment(context, NotificationFragment.newInstance());
                break;
            case R.id.btnViewmembers:
                Activities.gotoNextFragment(context, UserViewMembersFragment.newInstance());
                break;
            case R.id.btnSave:
                setNextPage();
                break;
            case R.id.ivProfilePicture:
                // The cast requires the hosting activity to be an AppCompatActivity.
                PictureBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "Settings Bottom Sheet");
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Clears the container and adds dotcount dots of 13 by 13 pixels, with 4 pixel side margins,
     * then marks the first dot as selected. A count of zero returns an empty array and leaves the
     * container empty.
     */
    private static ImageView[] addIndicators(Context context, LinearLayout barProgress, int dotcount) {
        ImageView[] imageViews = new ImageView[dotcount];
        barProgress.removeAllViews();
        if (dotcount > 0) {

            for (int i = 0; i < dotcount; i++) {
                imageViews[i] = new ImageView(context);
                imageViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.slider));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(13, 13);
                params.setMargins(4, 0, 4, 0);
                barProgress.addView(imageViews[i], params);

            }
            imageViews[0].setImageDrawable(context.getResources().getDrawable(R.drawable.slider2));

        }
        return imageViews;
    }


    /**
     * Resets every dot to the unselected drawable, then marks the one at position. The exception
     * catch also covers a count larger than the array or a position out of range.
     */
    private static void moveIndicator(Context context, int mtotalCount, ImageView imageviewArr[], int position) {
        try {
            for (int i = 0; i < mtotalCount; i++) {
                imageviewArr[i].setImageDrawable(context.getResources().getDrawable(R.drawable.slider));  //deselected image
            }
            imageviewArr[position].setImageDrawable(context.getResources().getDrawable(R.drawable.slider2));
            //selected image

        } catch (Exception e) {
        }

    }

    /**
     * EventBus subscriber for the picture bottom sheet: message "1" starts the camera, and any
     * other message opens the image picker.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityMessage fragmentToSignUpActivityMessage) {
        if (isHidden()) return; // the sheet was opened by a screen above this one
        if (fragmentToSignUpActivityMessage.getMessage().equalsIgnoreCase("1")) {
            capturePhoto();
        } else {
            choosePhotoVideoFromLibrary();
        }
    }

    /**
     * Copies each list section and the lifestyle section from the user into the request, and
     * builds a fresh AboutRequestBO from the user's contact, body and birth fields. The name and
     * date of birth set here are what setNextPage validates if the About page was never scrolled.
     */
    public void loadDefaultUserProfileObject(UserBO userbo, UserProfileRequestBO userProfileRequestBO) {
        AboutRequestBO aboutRequestBO = new AboutRequestBO();
        userProfileRequestBO.setVaccinationsRequestItemBOS(userbo.getVaccinationsRequestItemBOS());
        userProfileRequestBO.setMedicationsRequestItemBOS(userbo.getMedicationsRequestItemBOS());
        userProfileRequestBO.setAllergiesRequestItemBOS(userbo.getAllergiesRequestItemBOS());
        userProfileRequestBO.setMedicalConditionsRequestBOS(userbo.getMedicalConditionsRequestBOS());
        userProfileRequestBO.setFamilyHistoryRequestBOS(userbo.getFamilyHistoryRequestBOS());
        userProfileRequestBO.setLifeStyleRequestBO(userbo.getLifeStyleRequestBO());
        userProfileRequestBO.setEmail(userbo.getEmail());
        userProfileRequestBO.setUser_Id(userbo.getId());
        aboutRequestBO.setEmail(userbo.getEmail());
        aboutRequestBO.setPhoneNumber(userbo.getPhone());
        aboutRequestBO.setLocation(userbo.getLocation_Name());
        aboutRequestBO.setGender(userbo.getGender());
        aboutRequestBO.setAddress(userbo.getAddress());
        aboutRequestBO.setHeight(userbo.getHeight());
        aboutRequestBO.setWeight(userbo.getWeight());
        aboutRequestBO.setBMI(userbo.getBMI());
        aboutRequestBO.setDOB(userbo.getDateofBirth());
        aboutRequestBO.setFullName(userbo.getFullName());
        userProfileRequestBO.setAboutRequestBO(aboutRequestBO);
    }


    /**
     * Builds and posts the update request. If a path is given, the image is compressed and
     * embedded as Base64. The file name and media type are always sent as image.png and image/png.
     * If compression throws, an error shows and nothing is sent.
     */
    private void callEditProfile(UserProfileRequestBO userProfileRequestBO, String filePathOfMyImage) {
        // The whole request is sent as one "OBJ" entry holding the JSON string, and the access
        // token is sent as the Authorization header.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        File actual;
        File compressedImage = null;
        try {
            // Compression happens only when a path is present. An IOException shows the generic
            // error and returns before any request is built.
            if (!TextUtils.isEmpty(filePathOfMyImage)) {
                actual = new File(filePathOfMyImage);
                compressedImage = new Compressor(context).compressToFile(actual);
            }
        } catch (IOException e) {
            e.printStackTrace();
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
            return;
        }

        // Only a successfully compressed file is attached. Its bytes are Base64-encoded, and the
        // name and type are fixed.
        if (compressedImage != null) {
            ProfileImage profileImage = new ProfileImage();
            profileImage.setFileName("image.png");
            profileImage.setBuffer(Base64.encodeToString(convertFileToByteArray(compressedImage), Base64.DEFAULT));
            profileImage.setMediaType("image/png");
            userProfileRequestBO.setProfileImage(profileImage);
        }
        params.put("OBJ", new Gson().toJson(userProfileRequestBO).toString());
        headers.put("Authorization", Utils.getAccessToken());
        Log.i("userProfileObject", new Gson().toJson(userProfileRequestBO).toString());
        // POSTs to the service path looked up for UpdateUserProfile. The response arrives in
        // onTaskComplete.
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.UpdateUserProfile, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.UpdateUserProfile), EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null task item is ignored. An error result shows the server's message in an
                // alert, and nothing is saved.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null,
                                WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                // The response body is parsed as a UserBO. Its token and the user
                                // are saved before the screen goes back one step and an
                                // ActivityToFragment event with "2" is posted.
                                JSONObject Json_Response = new JSONObject(taskItem.getResponse().toString());
                                UserBO userBO = new Gson().fromJson(Json_Response.toString(), UserBO.class);
                                if (userBO != null) {
                                    UserSharedPreference.saveUserToken(userBO.getToken());
                                    UserSharedPreference.saveUserBO(userBO);
                                    Activities.goBackFragment(context, 1);
                                    GlobalBus.getBus().post(new Events.ActivityToFragment("2"));
                                    SnackBarUtil.showSnackbar(context, getString(R.string.profile_updated), false);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }


    /**
     * Its only caller in this class is onActivityResult, after a successful capture or pick.
     */
    public void enableSaveProfile() {
        isEditProfile = true;
    }

    /**
     * Reads the file in 8 KB chunks into memory, and the try-with-resources block closes the
     * stream. It returns null if opening or reading throws an IOException.
     */
    public static byte[] convertFileToByteArray(File f) {
        byte[] byteArray = null;

        try (InputStream inputStream = new FileInputStream(f)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int i = 0;

            while ((i = inputStream.read(b)) != -1) {
                bos.write(b, 0, i);
            }

            byteArray = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public void setNextPage() {


        // The next index equals the page count only on the last page. For example, current item 6
        // of 7 gives 7, which triggers the save path.
        int i = viewPager.getCurrentItem() + 1;
        if (i == fragments.size()) {
            // The save check runs 50 ms later on the main thread's looper instead of inside the
            // click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isEditProfile) {
                        if (userProfileRequestBO != null) {
                            String fullName = userProfileRequestBO.getAboutRequestBO().getFullName();
                            String DOB = userProfileRequestBO.getAboutRequestBO().getDOB();
                            userProfileRequestBO.getAboutRequestBO().getLocation();
                            userProfileRequestBO.getAboutRequestBO().getGender();
                            userProfileRequestBO.getAboutRequestBO().getAddress();

                            // Name and date of birth must both be non-blank after trimming. A name
                            // of "  " trims to empty, which sends the user back to page 0 with the
                            // update-profile message.
                            if (!TextUtils.isEmpty(fullName.trim()) && !TextUtils.isEmpty(DOB.trim())) {
                                callEditProfile(userProfileRequestBO, filePath);
                            } else {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                }
                                SnackBarUtil.showSnackbar(context, getString(R.string.update_profile), false);
                            }
                        }
                    } else {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(0);
                        }
                        SnackBarUtil.showSnackbar(context, getString(R.string.update_profile), false);
                    }
                }
            }, 50);
        } else {
            // Smooth-scrolls to the next page, which in turn fires the scroll and selection
            // callbacks above.
            viewPager.setCurrentItem(i, true);
        }
    }

    public void setSubmitText() {
        btnSave.setText(R.string.save);
    }


    /**
     * Inner class, because its constructor assigns the enclosing fragment's fragments list.
     * Positions 0 to 6 are UPAboutFragment, UPFamilyHistoryFragment, UPVaccinations, UPLifeStyle,
     * UPMedicalConditionsFragment, UPAllergyFragment and UPMedicationFragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Starts at -1 so the first primary page is always passed on to be measured.
         */
        private int mCurrentPosition = -1;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments = new ArrayList<>();
            fragments.add(new UPAboutFragment());
            fragments.add(new UPFamilyHistoryFragment());
            fragments.add(new UPVaccinations());
            fragments.add(new UPLifeStyle());
            fragments.add(new UPMedicalConditionsFragment());
            fragments.add(new UPAllergyFragment());
            fragments.add(new UPMedicationFragment());
        }

        /**
         * When the primary page changes and its view already exists, that view is handed to the
         * pager's measureCurrentView. If the view is still null, the position is not recorded, so
         * the next call tries again.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (position != mCurrentPosition) {
                final Fragment fragment = (Fragment) object;
                final CustomViewPager pager = (CustomViewPager) container;
                if (fragment != null && fragment.getView() != null) {
                    mCurrentPosition = position;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            pager.measureCurrentView(fragment.getView());
                        }
                    });
                }
            }
        }

        /**
         * Returns the instance built in the constructor. FragmentPagerAdapter calls this only when
         * the manager has no fragment stored for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    private void showProgress(Context context) {
        if (pDialog == null) {
            pDialog = new ProgressDialog((context));
        }
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Needs both the storage and camera permissions. When either is missing, the missing one or
     * both are requested, and a grant comes back through onRequestPermissionsResult, which calls
     * this method again.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        // due to marsh mallow condition for API >23 code
        if (marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
            Intent intent;
            intent = null;
            String timestamp = "" + Calendar.getInstance().getTimeInMillis();

            // The rear and front camera features are checked. A device without either gets no intent
            // and no message.
            if (hasCamera()) {
                // A millisecond timestamp gives each capture its own file name in the external
                // storage root.
                String fileName = "UserImage_" + timestamp + ".jpg";
                File photo = new File(Environment.getExternalStorageDirectory(), fileName);
                // From API 24, a file URI passed to another app throws FileUriExposedException, so
                // a FileProvider content URI is used. That authority must match a provider
                // declared in the manifest.
                if (Build.VERSION.SDK_INT >= 24) {
                    outputUri = FileProvider.getUriForFile(context, "app.com.d_doctor.provider", photo);
                } else {
                    outputUri = Uri.fromFile(photo);
                }

                // filePath is later taken from the plain file URI, so the upload reads the real file
                // whichever URI the camera received.
                outputFileUri = Uri.fromFile(photo);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(intent, IMAGE_CAPTURE);
            }

        } else {
            // Each case asks only for what is missing: both permissions, only the camera, or only
            // storage, each with its own request code.
            if (!marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);
            } else if (marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera(CAMERA_REQUEST_CODE);
            } else if (!marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);
            }
        }
    }

    private boolean hasCamera() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Opens the document picker restricted to images once storage permission is held. Otherwise it
     * requests that permission, and a grant retries this method.
     */
    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        // due to marsh mallow condition for API >23 code
        if (marshMallowPermission.checkPermissionForExternalStorage()) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, IMAGE_LIBRARY);
        } else {
            marshMallowPermission.requestPermissionForExternalStorage(CHOOSE_PHOTO_VIDEO_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_CAPTURE:
                // A cancelled capture keeps any photo picked earlier.
                if (resultCode == Activity.RESULT_OK) {
                    enableSaveProfile();
                    filePath = outputFileUri.getPath();
                    ImageOP.setImageRounded(context, outputFileUri, ivProfilePicture, R.drawable.profilecirclewithicon);
                    break;
                }
                break;
            case IMAGE_LIBRARY:
                if (resultCode == Activity.RESULT_OK) {
                    enableSaveProfile();
                    // The picked URI drives the preview, while the resolved file path is what gets
                    // compressed and uploaded.
                    Uri result = data.getData();
                    filePath = null;
                    try {
                        // If path resolution throws, filePath stays null, so no image is uploaded,
                        // while the preview still shows the picked image.
                        filePath = RealPathUtil.getRealPathFromURI_API19(context, data.getData());
                        // Only the read and write grant bits actually present on the result intent
                        // are kept, as takePersistableUriPermission accepts only those flags.
                        final int takeFlags = data.getFlags()
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        context.getContentResolver().takePersistableUriPermission(result, takeFlags);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageOP.setImageRounded(context, result, ivProfilePicture, R.drawable.profilecirclewithicon);
                    break;
                }
        }
    }

    /**
     * Returns true only when the array is non-empty and every entry is PERMISSION_GRANTED. For
     * example, {GRANTED, DENIED} gives false.
     */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            // If user interaction was interrupted, the permission request
            // is cancelled and you
            // receive empty arrays.
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * After a full grant, each request code retries its action: the library code reopens the
     * picker, and the other three restart the camera flow. A denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (areAllPermissionGranted(grantResults)) {
            switch (requestCode) {
                case IMAGE_CAPTURE_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CHOOSE_PHOTO_VIDEO_REQUEST_CODE:
                    choosePhotoVideoFromLibrary();
                    break;
                case BOTH_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CAMERA_REQUEST_CODE:
                    capturePhoto();

                    break;
            }
        }
    }

    /**
     * Replaces the medications section of the shared request. The call is ignored if the request
     * has not been created yet.
     */
    public void setMedication(ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS) {
        if (userProfileRequestBO != null) {
            userProfileRequestBO.setMedicationsRequestItemBOS(medicationsRequestItemBOS);
        }
    }
}
