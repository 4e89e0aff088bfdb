/*
 * Collects a family member's profile over six pager pages and submits it to the AddFamilyMember
 * service, both to add a new member and to edit an existing one. As the pager scrolls, each page's
 * data is copied into one shared UserProfileRequestBO. The Save button on the last page checks the
 * About fields and posts that object as JSON, with an optional compressed Base64 photo. The photo
 * comes from the camera or a document picker, started by event-bus messages, with permission
 * requests that retry the action once granted. In edit mode the member from the arguments sets the
 * title, and saving is allowed only after enableSaveProfile has run.
 */
package app.com.d_doctor.fragments.user.memberprofile;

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
import app.com.d_doctor.items.FamilyMemberItemBO;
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

public class MemberProfileFragment extends ToolbarFragment implements View.OnClickListener {
    /**
     * Argument key for the FamilyMemberItemBO parcelable, read only when the edit flag is true.
     */
    public static final String ARG_OBJ = "familyMemberItemBO";
    /**
     * Argument key for the boolean that picks edit mode (true) or add mode (false).
     */
    public static final String ARG_EDIT = "edit";
    @BindView(R.id.ivNotifications)
    ImageView ivNotifications;
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.pbProfile)
    ProgressBar pbProfile;
    @BindView(R.id.btnViewmembers)
    CustomButton btnViewmembers;
    @BindView(R.id.tvProfileComplete)
    CustomTextView tvProfileComplete;
    @BindView(R.id.ivSlideMenu)
    ImageView ivSlideMenu;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.pageIndicators)
    LinearLayout pageIndicators;
    @BindView(R.id.btnSave)
    CustomButton btnSave;
    @BindView(R.id.scrollView)
    NestedScrollView nestedScrollView;
    /**
     * The member being edited; only set from the arguments in edit mode, and read later for its
     * id, name and picture.
     */
    public FamilyMemberItemBO familyMemberItemBO;
    private Context context;
    private String TAG = getClass().getSimpleName();
    /**
     * Pages of the pager in display order; filled by the MyPagerAdapter constructor, so it is null
     * until setPager has run.
     */
    private List<Fragment> fragments;
    private boolean isHidden = false;
    /**
     * Page indicator dots, one per page, where the dot for the current page uses the highlighted
     * drawable.
     */
    ImageView[] dots;
    private ProgressDialog pDialog;
    /**
     * Number of indicator dots; kept equal to the six pages the adapter adds so that each position
     * has a dot.
     */
    int mtotalCount = 6;
    /**
     * Request under construction, shared by every page; setfragmentData and setMedication write
     * into it and setNextPage sends it.
     */
    public UserProfileRequestBO userProfileRequestBO;
    /**
     * Gate for sending an edit: setNextPage sends an edited member only when this is true, and
     * enableSaveProfile is what sets it.
     */
    private boolean isEditProfile = false;
    MyPagerAdapter adapter;
    private UserBO userBO;
    /**
     * Plain file URI of the camera output, used after capture to get a filesystem path; outputUri
     * is the one handed to the camera app.
     */
    private Uri outputFileUri;

    /**
     * Permission request codes; onRequestPermissionsResult uses them to decide which photo action
     * to retry after a grant.
     */
    public static final int CAMERA_REQUEST_CODE = 206;
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int BOTH_REQUEST_CODE = 208;
    /**
     * Activity request codes that onActivityResult uses to tell a camera result from a library
     * pick.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;

    /**
     * Local path of the chosen or captured photo; null means the request goes without an image.
     */
    private String filePath = null;
    private Uri outputUri;
    public boolean isEditMember = false;

    /**
     * Packs the edit flag and the member into the fragment's arguments, so both are restored if
     * the system recreates the fragment.
     */
    public static MemberProfileFragment newInstance(FamilyMemberItemBO familyMemberItemBO, boolean isEdit) {
        Bundle args = new Bundle();
        MemberProfileFragment fragment = new MemberProfileFragment();
        args.putBoolean(ARG_EDIT, isEdit);
        args.putParcelable(ARG_OBJ, familyMemberItemBO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.member_profile_fragment, container, false);
        context = inflater.getContext();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // In add mode the member argument is ignored and familyMemberItemBO keeps whatever value
        // it already had.
        if (getArguments() != null) {
            isEditMember = getArguments().getBoolean(ARG_EDIT);
            if (isEditMember) {
                familyMemberItemBO = getArguments().getParcelable(ARG_OBJ);
            }
        }
        userBO = UserSharedPreference.readUserBO();
        // A fresh request object each time the view is created, so nothing gathered by an earlier
        // view carries over.
        userProfileRequestBO = new UserProfileRequestBO();
        initViews(view, familyMemberItemBO);
    }

    /**
     * Hides the header widgets that this screen does not use, then builds the pager and wires the
     * listeners. It shows the member's title and photo only when editing an existing member.
     */
    private void initViews(View view, FamilyMemberItemBO familyMemberItemBO) {
        tvName.setVisibility(View.GONE);
        pbProfile.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvProfileComplete.setVisibility(View.GONE);
        btnViewmembers.setVisibility(View.GONE);
        ivNotifications.setVisibility(View.GONE);
        ivSlideMenu.setVisibility(View.GONE);
        // setPager must run before any page callback, because it creates the adapter that fills
        // the fragments list those callbacks read.
        setPager();
        setListeners();
        if (isEditMember && familyMemberItemBO != null) {
            setProfileData(familyMemberItemBO);
        }
    }

    private void setPager() {
        adapter = new MyPagerAdapter(getChildFragmentManager());
        // A limit of 6 keeps every one of the six pages alive on both sides of the current one, so
        // no page loses its entered data when it scrolls off screen.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
        dots = new ImageView[0];
        // The empty array assigned just above is replaced here by one dot per page.
        dots = addIndicators(context, pageIndicators, mtotalCount);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.i("pagerPositionScrolled", i + "");
                try {
                    // Copies the scrolled page's data into the request on every scroll tick; any
                    // exception from this is swallowed so that scrolling carries on.
                    setfragmentData(i);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                moveIndicator(context, mtotalCount, dots, position);
                // Scrolls the outer scroll view back to the top so that each new page starts at
                // its beginning.
                nestedScrollView.scrollTo(0, nestedScrollView.getTop());
                // With six pages, position 5 turns the button into Save, and positions 0 to 4 show
                // Next; a one-page pager shows Save straight away.
                if (position == fragments.size() - 1) {
                    setSubmitText();
                } else if (fragments.size() == 1) {
                    setSubmitText();
                } else {
                    btnSave.setText(R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Finds the child fragment at the same index in the child fragment manager's list. Its type
     * decides which section of the request it fills, and each page's set method returns that
     * section's data. A type that matches none of the checks changes nothing.
     */
    private void setfragmentData(int i) {
        if (getChildFragmentManager().getFragments().get(i) instanceof MPAboutFragment) {
            userProfileRequestBO.setAboutRequestBO(((MPAboutFragment) getChildFragmentManager().getFragments().get(i)).setAboutData());
        }
        if (getChildFragmentManager().getFragments().get(i) instanceof MPLifeStyle) {
            userProfileRequestBO.setLifeStyleRequestBO(((MPLifeStyle) getChildFragmentManager().getFragments().get(i)).setLifeStyle());
        }
        if (getChildFragmentManager().getFragments().get(i) instanceof MPMedicalConditionsFragment) {
            userProfileRequestBO.setMedicalConditionsRequestBOS(((MPMedicalConditionsFragment) getChildFragmentManager().getFragments().get(i)).setMedicalConditions());
        }
        if (getChildFragmentManager().getFragments().get(i) instanceof MPAllergyFragment) {
            userProfileRequestBO.setAllergiesRequestItemBOS(((MPAllergyFragment) getChildFragmentManager().getFragments().get(i)).setAllergies());
        }
        if (getChildFragmentManager().getFragments().get(i) instanceof MPVaccinations) {
            userProfileRequestBO.setVaccinationsRequestItemBOS(((MPVaccinations) getChildFragmentManager().getFragments().get(i)).setVaccinations());
        }
        if (getChildFragmentManager().getFragments().get(i) instanceof MPMedicationFragment) {
            userProfileRequestBO.setMedicationsRequestItemBOS(((MPMedicationFragment) getChildFragmentManager().getFragments().get(i)).setMedications());
        }
    }

    private void setProfileData(FamilyMemberItemBO familyMemberItemBO) {
        // Produces a title such as "<name>'s <profile string>" from the member's name and a string
        // resource.
        tvTitle.setText(familyMemberItemBO.getName() + "'s " + getString(R.string.profile1));
        ImageOP.setImageRounded(ivProfilePicture, familyMemberItemBO.getImageUrl(), context, R.drawable.user_placeholder);
    }

    private void setListeners() {
        btnViewmembers.setOnClickListener(this);
        ivNotifications.setOnClickListener(this);
        ivSlideMenu.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivProfilePicture.setOnClickListener(this);
    }

    /**
     * The title repeats the member-name form in edit mode and uses the add-member string
     * otherwise; the edit branch reads the name from familyMemberItemBO.
     */
    @Override
    public void refreshToolbar() {
        ToolbarOp.refresh(getView(), getActivity(), isEditMember ? familyMemberItemBO.getName() + "'s " + getString(R.string.profile1) : getString(R.string.add_member),
                null,
                ToolbarOp.Theme.Dark, 0, null, null);
    }

    @Override
    public void onClick(View view) {
        // Only the four cases below do anything. The view-members button has a listener but no
        // case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.ivNotifications:
                Activities.gotoNextFragment(context, NotificationFragment.newInstance());
                break;
            case R.id.ivProfilePicture:
                // Opens the picture bottom sheet on the host activity's fragment manager, which
                // needs context to be an AppCompatActivity.
                PictureBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "Settings Bottom Sheet");
                break;
            case R.id.btnSave:
                // Save and Next share this button; setNextPage decides whether to advance a page
                // or submit.
                setNextPage();
                break;
            case R.id.ivSlideMenu:
                // Leaves this screen by popping one fragment.
                Activities.goBackFragment(getActivity(), 1);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Clears the layout and adds length dots, each 13 by 13 pixels with 4 pixels of margin on each
     * side, then highlights the first. With a length of 0 it returns an empty array and adds no
     * dots.
     */
    private static ImageView[] addIndicators(Context context, LinearLayout dotsLayout, int length) {
        ImageView[] mdots = new ImageView[length];
        dotsLayout.removeAllViews();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                mdots[i] = new ImageView(context);
                mdots[i].setImageDrawable(context.getResources().getDrawable(
                        R.drawable.slider));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        13, 13);
                params.setMargins(4, 0, 4, 0);

                dotsLayout.addView(mdots[i], params);
            }
            mdots[0].setImageDrawable(context.getResources().getDrawable(
                    R.drawable.slider2));
        }
        return mdots;
    }

    /**
     * Resets all totalCount dots to the plain drawable, then highlights the one at position. Any
     * exception, such as a position outside the array, is swallowed and leaves the dots as they
     * are.
     */
    private static void moveIndicator(Context context, int totalCount,
                                      ImageView[] mdots, int position) {
        try {

            for (int i = 0; i < totalCount; i++) {
                mdots[i].setImageDrawable(context.getResources().getDrawable(
                        R.drawable.slider));
            }
            mdots[position].setImageDrawable(context
                    .getResources().getDrawable(R.drawable.slider2));
        } catch (Exception e) {

        }
    }

    /**
     * Reacts to picture choices delivered over the event bus: "1" starts the camera and "2" opens
     * the image picker, and the match ignores case. Any other message is ignored.
     */
    @Subscribe
    public void getMessage(Events.FragmentToFragmentMessage fragmentToFragmentMessage) {
        String message = fragmentToFragmentMessage.getMessage();
        if (message.equalsIgnoreCase("1")) {
            capturePhoto();
        } else if (message.equalsIgnoreCase("2")) {
            choosePhotoVideoFromLibrary();
        }
    }

    /**
     * Builds the six page fragments once and resizes the pager to the height of whichever page
     * becomes primary.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        /**
         * Starts at -1 so that the first setPrimaryItem call always measures, whatever its
         * position.
         */
        private int mCurrentPosition = -1;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            // The adapter assigns the outer fragments list, which fixes the page order: About,
            // Vaccinations, LifeStyle, MedicalConditions, Allergy, Medication.
            fragments = new ArrayList<>();
            fragments.add(new MPAboutFragment());
            fragments.add(new MPVaccinations());
            fragments.add(new MPLifeStyle());
            fragments.add(new MPMedicalConditionsFragment());
            fragments.add(new MPAllergyFragment());
            fragments.add(new MPMedicationFragment());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Measures only when the primary page has changed, so repeated calls for the same page
            // skip the resize.
            if (position != mCurrentPosition) {
                Fragment fragment = (Fragment) object;
                final CustomViewPager pager = (CustomViewPager) container;
                if (fragment != null && fragment.getView() != null) {
                    // The position is recorded only once the page has a view, so a call made
                    // before the view exists is tried again on the next call.
                    mCurrentPosition = position;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resize the pager to the height of the newly shown page
                            pager.measureCurrentView(fragment.getView());
                        }
                    });
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds and posts the add/edit request. If no image path is given, the request goes without a
     * profile image. If compression throws, an error shows and nothing is sent.
     */
    private void callAddEditMemberProfile(UserProfileRequestBO userProfileRequestBO, String imageFile) {
        File compressedImageFile = null;
        // The request goes as a single form parameter, and the access token goes in a header.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> mHeaders = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(imageFile)) {
                File actualImage = new File(imageFile);
                // Compresses the picked file into a new file, and it is this smaller copy that
                // gets uploaded.
                compressedImageFile = new Compressor(context)
                        .compressToFile(actualImage);
            }
        } catch (IOException e) {
            e.printStackTrace();
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
            return;
        }
        if (compressedImageFile != null) {
            ProfileImage profileImage = new ProfileImage();
            // The file name and media type are fixed at image.png and image/png, whatever the
            // format of the source photo.
            profileImage.setFileName("image.png");
            // DEFAULT flags make the Base64 text wrap into lines of 76 characters.
            profileImage.setBuffer(Base64.encodeToString(convertFileToByteArray(compressedImageFile), Base64.DEFAULT));
            profileImage.setMediaType("image/png");
            userProfileRequestBO.setProfileImage(profileImage);
        }
        // The whole request, photo included, is serialized with Gson and sent under the key "OBJ".
        params.put("OBJ", new Gson().toJson(userProfileRequestBO).toString());
        mHeaders.put("Authorization", Utils.getAccessToken());
        Log.i("addMemberObject", new Gson().toJson(userProfileRequestBO).toString());
        // Add and edit both post to the AddFamilyMember path; an edit request differs only by
        // carrying FamilyMember_Id.
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.AddFamilyMember,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.AddFamilyMember), EnumUtils.RequestMethod.POST,
                params, mHeaders, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    // On an error result, the server's message is shown in an alert and this
                    // screen stays open.
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                // Parses the response, reads its "FamilyMember" object and posts
                                // it as JSON on the global bus, then pops this screen and shows
                                // the added or edited message. Any parse failure is only printed,
                                // and a null response does nothing.
                                JSONObject Object = new JSONObject(taskItem.getResponse().toString());
                                FamilyMemberItemBO familyMemberItemBO = new Gson().fromJson(Object.getJSONObject("FamilyMember").toString(), FamilyMemberItemBO.class);
                                GlobalBus.getBus().post(new Events.ActivityToFragment(new Gson().toJson(familyMemberItemBO)));
                                Activities.goBackFragment(context, 1);
                                if (isEditMember) {
                                    SnackBarUtil.showSnackbar(context, getString(R.string.member_edited), false);
                                } else {
                                    SnackBarUtil.showSnackbar(context, getString(R.string.member_added), false);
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
     * Allows an edit to be submitted; in the shown code it is called once a photo is picked or
     * captured.
     */
    public void enableSaveProfile() {
        isEditProfile = true;
    }

    /**
     * Reads the file in 8 KB chunks; for example, a 20,000-byte file is read as 8,192, 8,192 and
     * 3,616 bytes. If an IOException occurs, it returns null instead of a partial array.
     */
    public static byte[] convertFileToByteArray(File f) {
        byte[] byteArray = null;
        try (InputStream inputStream = new FileInputStream(f)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 8];
            int bytesRead = 0;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            byteArray = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Moves to the next page, or submits when the current page is the last one. For example, on
     * page 5 of 6, newItem is 6, which equals the page count, so the submit path runs. Submitting
     * checks the About page's name, date of birth and relation after trimming. If any of them is
     * blank, it returns to page 0 with a message.
     */
    public void setNextPage() {
        int currentItem = viewPager.getCurrentItem();
        int newItem = currentItem + 1;
        if (newItem == fragments.size()) {
            // The submit logic runs 50 ms later on a Handler created on the calling thread, not
            // inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isEditMember) {
                        if (isEditProfile) {
                            if (userProfileRequestBO != null) {
                                // Owner email and user id come from the stored user, and
                                // FamilyMember_Id tells the server which member to update.
                                userProfileRequestBO.setEmail(UserSharedPreference.readUserBO().getEmail());
                                userProfileRequestBO.setUser_Id(UserSharedPreference.readUserBO().getId());
                                userProfileRequestBO.setFamilyMember_Id(familyMemberItemBO.getId());
                                String name = userProfileRequestBO.getAboutRequestBO().getFullName();
                                String dob = userProfileRequestBO.getAboutRequestBO().getDOB();
                                String relation = userProfileRequestBO.getAboutRequestBO().getRelation();
                                // The gender value is read here but not used; for additions,
                                // saveMember is what requires it.
                                userProfileRequestBO.getAboutRequestBO().getGender();
                                // Trimming means that a name of only spaces, for example "  ",
                                // counts as empty and sends the user back to page 0.
                                if (!TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(dob.trim()) && !TextUtils.isEmpty(relation.trim())) {
                                    callAddEditMemberProfile(userProfileRequestBO, filePath);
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
                    } else {
                        if (userProfileRequestBO != null) {
                            // Add mode sets no member id, so the server treats the request as a
                            // new member.
                            userProfileRequestBO.setEmail(UserSharedPreference.readUserBO().getEmail());
                            userProfileRequestBO.setUser_Id(UserSharedPreference.readUserBO().getId());
                            String name = userProfileRequestBO.getAboutRequestBO().getFullName();
                            String dob = userProfileRequestBO.getAboutRequestBO().getDOB();
                            String relation = userProfileRequestBO.getAboutRequestBO().getRelation();
                            userProfileRequestBO.getAboutRequestBO().getGender();
                            if (!TextUtils.isEmpty(name.trim()) && !TextUtils.isEmpty(dob.trim()) && !TextUtils.isEmpty(relation.trim())) {
                                // saveMember checks the fields again and also requires a gender
                                // before posting.
                                saveMember(userProfileRequestBO);
                            } else {
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(0);
                                }
                                SnackBarUtil.showSnackbar(context, getString(R.string.add_member_error), false);
                            }
                        } else {
                            if (viewPager != null) {
                                viewPager.setCurrentItem(0);
                            }
                            SnackBarUtil.showSnackbar(context, getString(R.string.add_member_error), false);
                        }
                    }
                }
            }, 50);
        } else {
            viewPager.setCurrentItem(newItem, true);
        }
    }

    /**
     * Requires name, gender, relation and date of birth to be non-empty, without trimming, before
     * it posts. The path of any photo picked so far goes with the request.
     */
    private void saveMember(UserProfileRequestBO userProfileRequestBO) {
        AboutRequestBO aboutRequestBO = userProfileRequestBO.getAboutRequestBO();
        if (!TextUtils.isEmpty(aboutRequestBO.getFullName()) && !TextUtils.isEmpty(aboutRequestBO.getGender()) &&
                !TextUtils.isEmpty(aboutRequestBO.getRelation()) && !TextUtils.isEmpty(aboutRequestBO.getDOB())) {
            callAddEditMemberProfile(userProfileRequestBO, filePath);
        } else {
            SnackBarUtil.showSnackbar(context, getString(R.string.add_member_error), false);
        }
    }

    public void setSubmitText() {
        // Labels the button Save so that the last page shows submission instead of Next.
        btnSave.setText(R.string.save);
    }

    /**
     * Needs both storage and camera permissions. With both granted and a camera present, it names
     * a file UserImage_<millis>.jpg in the external storage root and asks the camera app to write
     * there. Otherwise it requests whichever permission is missing, and the grant handler calls
     * this method again.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
        if (marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
            String fname = "" + (Calendar.getInstance()).getTimeInMillis();
            if (hasCamera()) {
                String imageName = "UserImage_" + fname + ".jpg";
                File file = new File(Environment.getExternalStorageDirectory(), imageName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context, "app.com.d_doctor.provider", file);
                } else {
                    outputUri = Uri.fromFile(file);
                }
                // A file URI is kept alongside, so that the result handler can read a real
                // filesystem path whatever outputUri holds.
                outputFileUri = Uri.fromFile(file);
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(intent, IMAGE_CAPTURE);
            }
        } else if (!marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);
        } else if (marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera(CAMERA_REQUEST_CODE);
        } else if (!marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * Checks for any camera, front or rear. Without one, capturePhoto launches nothing.
     */
    private boolean hasCamera() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Opens the system document picker for images only, which needs the storage permission.
     * Without it, the permission is requested, and a later grant reopens the picker.
     */
    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a result that is not OK, leaves the path and the picture
        // unchanged.
        switch (requestCode) {
            case IMAGE_LIBRARY:
                if (resultCode == Activity.RESULT_OK) {
                    // Picking a photo is what enables submitting an edit.
                    enableSaveProfile();
                    Uri uri = data.getData();
                    filePath = null;
                    try {
                        // Resolves the document URI to a local path. If that fails, filePath stays
                        // null and the request goes without an image, though the preview still
                        // shows the picked photo.
                        filePath = RealPathUtil.getRealPathFromURI_API19(context, data.getData());
                        // Keeps only the read and write grant flags the picker returned, so that
                        // access to the URI survives beyond this session.
                        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ImageOP.setImageRounded(context, uri, ivProfilePicture, R.drawable.profilecirclewithicon);
                }
                break;
            case IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    enableSaveProfile();
                    // Takes the path from the file URI, not the content URI, because the
                    // compressor needs a real file.
                    filePath = outputFileUri.getPath();
                    ImageOP.setImageRounded(context, outputFileUri, ivProfilePicture, R.drawable.profilecirclewithicon);
                }
                // A cancelled capture keeps the previous path, so the empty photo file is never
                // compressed and uploaded.
                break;

        }
    }

    /**
     * Returns true only if the array is non-empty and every entry is granted. For example,
     * [GRANTED, DENIED] gives false, and an empty array (an interrupted request) also gives false.
     */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {
        boolean hasPermissionGranted = false;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    hasPermissionGranted = true;
                } else {
                    hasPermissionGranted = false;
                    break;
                }
            }
        }
        return hasPermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If any permission is denied, nothing is retried.
        if (areAllPermissionGranted(grantResults)) {
            switch (requestCode) {
                // The three capture-related codes all call capturePhoto again, which checks both
                // permissions once more and may ask for the one still missing.
                case CAMERA_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CHOOSE_PHOTO_VIDEO_REQUEST_CODE:
                    choosePhotoVideoFromLibrary();
                    break;
                case IMAGE_CAPTURE_REQUEST_CODE:
                    capturePhoto();
                    break;
                case BOTH_REQUEST_CODE:
                    capturePhoto();
                    break;
            }
        }
    }

    /**
     * Replaces the request's medications list, but only once the request object exists, which is
     * after onViewCreated.
     */
    public void setMedication(ArrayList<MedicationsRequestItemBO> userMedicationRequestItemBOS) {
        if (userProfileRequestBO != null) {
            userProfileRequestBO.setMedicationsRequestItemBOS(userMedicationRequestItemBOS);
        }
    }

    /**
     * Returns the member passed in for editing; it is null in add mode unless it was assigned from
     * outside.
     */
    public FamilyMemberItemBO getFamilyMemberObject() {
        return familyMemberItemBO;
    }

    /**
     * Reports whether this screen edits an existing member rather than adding one.
     */
    public boolean getIsMemberEdit() {
        return isEditMember;
    }
}
