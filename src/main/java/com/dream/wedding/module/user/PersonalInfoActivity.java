/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, gender, wedding date,
 * birthday, hometown and preparation items. onCreate runs its steps in a fixed order, because each
 * step uses fields set by the one before: it loads the hometown tree from app config into three
 * parallel name lists, reads the stored profile from LoginState, builds the pickers and then fills
 * the views. Pickers and dialogs write back into the fields. The title bar's save action copies
 * those fields into one MatterRequestParam and hands it to the presenter. The presenter's
 * callbacks chain the nickname save into saveInfo, and a successful save ends by storing the
 * result, posting UpdateUserEvent and finishing. An avatar change goes from camera or album to
 * crop to upload through onActivityResult, and the new URL is announced by the same event.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FontSsEdittext;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.UpdateUserEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RootPojo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.AppConfigManager;
import unnamed.CallConfirmDialog;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.EditProfilePresenter;
import unnamed.EditProfileView;
import unnamed.GenderPicker;
import unnamed.ImageLoader;
import unnamed.LoadingUtils;
import unnamed.LoginState;
import unnamed.LunarUtils;
import unnamed.MatterPicker;
import unnamed.NicknameManager;
import unnamed.PageInfo;
import unnamed.PathUtils;
import unnamed.PhotoUtils;
import unnamed.StatusBarUtils;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtils;
import unnamed.DatePicker;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;

/****
 *
 *个人信息 页面
 */
public class PersonalInfoActivity extends BaseFragmentActivity implements EditProfileView {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.personal_icon)
    RelativeLayout personalIcon;
    @BindView(R.id.tv_phone)
    FontSsTextView tvPhone;
    @BindView(R.id.tv_id)
    FontSsTextView tvId;
    @BindView(R.id.personal_id)
    RelativeLayout personalId;
    @BindView(R.id.tv_marry)
    FontSsTextView tvMarry;
    @BindView(R.id.personal_marry)
    RelativeLayout personalMarry;
    @BindView(R.id.tv_matter)
    FontSsTextView tvMatter;
    @BindView(R.id.personal_matter)
    RelativeLayout personalMatter;
    @BindView(R.id.tv_birthday)
    FontSsTextView tvBirthday;
    @BindView(R.id.personal_birthday)
    RelativeLayout personalBirthday;
    @BindView(R.id.tv_hometown)
    FontSsTextView tvHometown;
    @BindView(R.id.personal_town)
    RelativeLayout personalTown;
    @BindView(R.id.et_nickname)
    FontSsEdittext etNickname;
    InputMethodManager inputMethodManager;

    private EditProfilePresenter presenter = new EditProfilePresenter(this, this);
    private String nickName;
    private String phone;
    private long birthDay;
    private long marryDate;
    /**
     * Defaults to 1 but is overwritten by loadUserData; 1 shows the groom label, any other nonzero
     * value shows the bride label, and 0 leaves the gender text as the layout has it.
     */
    private int sex = 1;
    /**
     * Province nodes from app config; each holds its cities in locationList and each city holds
     * its districts. It stays null when the config has no hometown data, and then the three name
     * lists below stay empty.
     */
    private List<LocationItem> homeLocations;
    /**
     * Picker data built by initLocationData with matching indexes: provinceNames[p],
     * cityNames[p][c] and districtNames[p][c][d] name the same nodes as homeLocations, so picker
     * positions map straight back to IDs.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    private String provinceName;
    private String districtName;
    private String cityName;
    private String townName;
    private String headImageUrl = "";
    private CallConfirmDialog photoDialog;
    /**
     * IDs of the chosen hometown, loaded from LoginState and replaced by the location picker; all
     * four are sent with every save.
     */
    private long countryId;
    private long districtId;
    private long provinceId;
    private long cityId;

    private List<MatterItem> matterItems;
    private GenderPicker genderPicker;
    private MatterPicker matterPicker;
    /**
     * One request object reused for every save tap, so fields set on an earlier tap stay set if a
     * later tap returns early or skips them.
     */
    private MatterRequestParam requestParam;
    /**
     * Which date the shared date picker edits: 1 for the wedding date, 2 for the birthday;
     * onViewClicked sets it just before calling showDatePicker.
     */
    private int dateType;
    /**
     * Lunar-calendar text appended to the birthday label; it is only computed when a birthday is
     * set.
     */
    private String lunarBirthday;
    private AppConfigResponse.AppConfigBean appConfig;


    /**
     * Opens this screen and passes the page info under the key intent_page_jump.
     */
    public static void start(Context context, PageInfo pageInfo) {
        Intent starter = new Intent(context, PersonalInfoActivity.class);
        starter.putExtra("intent_page_jump", pageInfo);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used from here on (initLocationData enables tvHometown), so
        // they must be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        // Registers for UpdateUserEvent, which this screen also posts itself after a save or an
        // upload; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Order matters: initLocationData sets appConfig, which loadUserData falls back on for
        // matter items; initPickers needs the loaded sex and matterItems; initViews displays the
        // loaded fields.
        initLocationData();
        initRequestParam();
        loadUserData();
        initPickers();
        initViews();
    }

    public void initLocationData() {
        appConfig = AppConfigManager.getAppConfig();
        // Without a hometown list the hometown text is disabled and the name lists stay empty,
        // which makes showLocationPicker show an error instead of an empty picker.
        if (appConfig != null &&
                appConfig.location != null &&
                appConfig.location.userHome != null) {
            homeLocations = appConfig.location.userHome;
            tvHometown.setEnabled(true);
        } else {
            ToastUtils.show("初始化失败.请检查网络或重新登录.");
            tvHometown.setEnabled(false);
            return;
        }

        // Example: one province A with cities X (districts d1 and d2) and Y (no districts) gives
        // provinceNames [A], cityNames [[X, Y]] and districtNames [[[d1, d2], [""]]].
        for (int i = 0; i < homeLocations.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < homeLocations.get(i).locationList.size(); c++) {//遍历该省份的所有城市
                String cityName = homeLocations.get(i).locationList.get(c).locationName;
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                if (homeLocations.get(i).locationList.get(c).locationList != null &&
                        homeLocations.get(i).locationList.get(c).locationList.size() != 0) {

                    for (LocationItem locationItem : homeLocations.get(i).locationList.get(c).locationList) {
                        city_AreaList.add(locationItem.locationName);//添加该城市所有地区数据
                    }

                } else {
                    // A city with no districts still gets one empty entry, so the third wheel has
                    // an item at index 0; showLocationPicker maps that position to districtId 0.
                    city_AreaList.add("");
                }
                area_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            provinceNames.add(homeLocations.get(i).locationName);
            cityNames.add(cityList);
            districtNames.add(area_AreaList);
        }

    }


    private void initRequestParam() {
        requestParam = new MatterRequestParam();
    }


    private void loadUserData() {
        // Matter items come from the stored login state first, then from app config, and last an
        // empty list, so matterItems is never null after this.
        matterItems = LoginState.getPrepareMatters();
        if (matterItems == null && appConfig != null) {
            matterItems = appConfig.prepareItemList;
        }
        if (matterItems == null) {
            matterItems = new ArrayList<>();
        }
        // The other profile fields are copied once from LoginState; later edits change only these
        // fields until a save succeeds.
        phone = LoginState.getPhone();
        birthDay = LoginState.getBirthDay();
        sex = LoginState.getSex();
        marryDate = LoginState.getMarryDate();
        provinceName = LoginState.getProvinceName();
        districtName = LoginState.getDistrictName();
        cityName = LoginState.getCityName();
        townName = LoginState.getTownName();
        headImageUrl = LoginState.getHeadImage();
        nickName = LoginState.getNickName();
        cityId = LoginState.getCityId();
        provinceId = LoginState.getProvinceId();
        countryId = LoginState.getCountryId();
        districtId = LoginState.getDistrictId();

    }

    private void initPickers() {
        // The gender picker is created with the sex just loaded; a selection updates both the
        // label and sex, which the save action reads.
        genderPicker = new GenderPicker.Builder(this)
                .setOnSelectListener(new GenderPicker.OnSelectListener() {
                    @Override
                    public void onSelect(int type, String gender) {
                        tvId.setText(gender);
                        sex = type;
                    }
                })
                .create(sex);


        MatterPicker.Builder on = new MatterPicker.Builder(this)
                .setOnSelectListener(new MatterPicker.OnSelectListener() {
                    @Override
                    public void onSelect(List<MatterItem> data, String result) {
                        // The picker's returned list replaces matterItems, so the next save sends
                        // the user's selection.
                        PersonalInfoActivity.this.matterItems = data;
                        tvMatter.setText(result);
                    }
                });
        // With no items to choose from, the matter row is hidden, so the picker can't be opened
        // empty.
        if (matterItems.size() <= 0) {
            personalMatter.setVisibility(View.GONE);
        } else {
            personalMatter.setVisibility(View.VISIBLE);
        }
        matterPicker = on.create(matterItems);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Kept for finish(), which hides the keyboard for the nickname field.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titleView.setStyle(TitleView.STYLE_RIGHT_TEXT)
                .setTitle((CharSequence) CommonUtils.getString(R.string.modify_info))
                .setRightText(R.string.comm_save)
                .showRightText()
                .setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The save action copies the edited fields into requestParam. It stops
                        // without a wedding date or birthday, checked in that order, with 0
                        // meaning not set; otherwise it starts two presenter requests.
                        nickName = etNickname.getText().toString().trim();
                        // The avatar URL is only sent when one exists; cleanImageUrl strips any
                        // query string and also stores the result back into headImageUrl.
                        if (!CommonUtils.isEmpty(headImageUrl)) {
                            requestParam.headImage = cleanImageUrl(headImageUrl);
                        }
                        requestParam.nickName = nickName;
                        requestParam.sex = sex;
                        requestParam.countryId = countryId;
                        requestParam.provinceId = provinceId;
                        requestParam.cityId = cityId;
                        requestParam.districtId = districtId;
                        if (marryDate == 0) {
                            ToastUtils.show("请选择婚期.");
                            return;
                        }
                        requestParam.marryDate = marryDate;

                        if (birthDay == 0) {
                            ToastUtils.show("请选择生日.");
                            return;
                        }
                        requestParam.birthDay = birthDay;
                        // Matter items are only attached when the list is non-empty; otherwise any
                        // value an earlier tap put on the reused request is left in place.
                        if (matterItems != null && matterItems.size() > 0) {
                            requestParam.prepareMatters = matterItems;
                        }
                        // updateNickname leads to onNicknameSaved, which calls saveInfo;
                        // saveMatter is started right after with the full request.
                        presenter.updateNickname(nickName);
                        presenter.saveMatter(requestParam);
                    }
                });
        ImageLoader.getInstance().load(headImageUrl).placeholder(R.drawable.headicon_default).into(ivHead);
        etNickname.setText(nickName);
        tvPhone.setText(phone);
        // A wedding date of 0 means unset and shows as empty text.
        tvMarry.setText(marryDate == 0 ? "" : TimeFormatUtils.format(marryDate, "yyyy年MM月dd日"));
        if (sex != 0) {
            tvId.setText(sex == 1 ? "帅气的新郎" : "美丽的新娘");
        }
        // The lunar text is only needed when a birthday is set; with birthDay 0 the label is
        // empty, so lunarBirthday is never appended while it is still null.
        if (birthDay != 0)
            lunarBirthday = LunarUtils.getLunarDate(TimeFormatUtils.format(birthDay, "yyyy-MM-dd"), true);
        tvBirthday.setText(birthDay == 0 ? "" : TimeFormatUtils.format(birthDay, "yyyy年MM月dd日") + lunarBirthday);
        tvHometown.setText(joinAddress(provinceName, districtName, cityName, townName));
        tvMatter.setText(MatterPicker.getMatterText(matterItems));


    }

    private void openAlbum() {
        PhotoUtils.openAlbum(this);
    }

    private void openCamera() {
        PhotoUtils.openCamera(this);
    }


    /**
     * EventBus calls this by its onEvent name for each posted UpdateUserEvent, including those
     * this screen posts. The nickname field is only reset to the stored name while it still shows
     * the value loaded earlier, so an unsaved edit in the field is kept.
     */
    public void onEvent(UpdateUserEvent updateUserEvent) {
        refreshHeadImage();
        if (etNickname.getText().toString().trim().equals(nickName)) {
            nickName = LoginState.getNickName();
            etNickname.setText(nickName);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -1 is Activity.RESULT_OK. The album result carries the chosen image URI in
        // data, while the camera result is read from PhotoUtils.cameraUri; both go to cropping,
        // and the cropped image then comes back in the 69 case.
        switch (requestCode) {
            case 5002:
                if (resultCode == -1) {
                    PhotoUtils.startCrop(data.getData(), this);
                }
                break;
            case 5001:
                if (resultCode == -1) {
                    PhotoUtils.startCrop(PhotoUtils.cameraUri, this);
                }
                break;
            case 69:
                if (resultCode == -1) {
                    // The cropped file's path is read from the result, scaled and the scaled
                    // copy uploaded; the outcome arrives in onPictureUploaded or onUploadFailed.
                    NicknameManager.getInstance().process(PathUtils.getOutput(data).getPath(), this,
                            imagePath -> presenter.uploadPicture(imagePath));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the avatar from headImageUrl, which onPictureUploaded has just updated, and shows
     * the default head icon while it loads.
     */
    private void refreshHeadImage() {
        ActivityUtils.refresh(this);
        ImageLoader.getInstance().load(headImageUrl).placeholder(R.drawable.headicon_default).into(ivHead);
    }


    @Override
    public void finish() {

        // Hides the soft keyboard from the nickname field before closing; this runs both on back
        // navigation and on the finish after a successful save.
        inputMethodManager.hideSoftInputFromWindow(etNickname.getWindowToken(), 0);
        super.finish();
    }

    /**
     * Second step of a save: once the nickname is accepted, the profile info is saved under the
     * returned name.
     */
    @Override
    public void onNicknameSaved(String userName) {
        presenter.saveInfo(userName);
    }

    @Override
    public void onNicknameFailed(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onInfoSaved(RootPojo message, String info) {
        LoadingUtils.hide(PersonalInfoActivity.this);
        LoginState.saveUserInfo(info);
        EventBus.getDefault().post(new UpdateUserEvent());
        ToastUtils.show("保存成功");
        finish();

    }

    @Override
    public void onSaveError(String msg) {
        LoadingUtils.hide(PersonalInfoActivity.this);
    }

    @Override
    public void onSaveSucceeded() {

    }

    @Override
    public void onPictureUploaded(Picture pics) {
        LoadingUtils.hide(PersonalInfoActivity.this);
        // Called for its side effect: it stores the URL without its query string in headImageUrl.
        // That value is then persisted and redisplayed when onEvent handles the UpdateUserEvent.
        cleanImageUrl(pics.url);
        LoginState.setHeadImage(headImageUrl);
        ToastUtils.show(CommonUtils.getString(R.string.update_headpic_success));
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    /**
     * Cuts the URL at the first '?' and stores the result in the headImageUrl field before
     * returning it; for example "img/p.jpg?w=100" becomes "img/p.jpg", and a URL without '?' is
     * stored unchanged.
     */
    private String cleanImageUrl(String url) {
        String headImageUrl = url;
        if (headImageUrl.contains("?")) {

            headImageUrl = headImageUrl.substring(0, headImageUrl.indexOf("?"));

        }
        this.headImageUrl = headImageUrl;
        return this.headImageUrl;
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.show(CommonUtils.getString(R.string.update_headpic_fail));
        LoadingUtils.hide(PersonalInfoActivity.this);
    }

    @OnClick({R.id.personal_icon, R.id.personal_id, R.id.personal_marry, R.id.personal_matter,
            R.id.personal_birthday, R.id.personal_town})
    public void onViewClicked(View view) {
        // Routes the six bound rows; the two date rows set dateType first, because showDatePicker
        // and its listener read it to choose the field.
        switch (view.getId()) {
            case R.id.personal_icon:
                showAvatarDialog();
                break;
            case R.id.personal_id:
                genderPicker.show();
                break;
            case R.id.personal_marry:
                dateType = 1;
                showDatePicker();
                break;
            case R.id.personal_matter:
                matterPicker.show();
                break;
            case R.id.personal_birthday:
                dateType = 2;
                showDatePicker();
                break;
            case R.id.personal_town:
                showLocationPicker();
                break;
        }

    }

    private void showLocationPicker() {
        // The callback receives the three wheel positions. It uses them to index the parallel name
        // lists for the label and homeLocations for the IDs, and takes the country ID from the
        // province's pLocationId.
        OptionsPickerView optionsPickerActivity = new OptionsPickerBuilder(this, (option1, option2, option3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = provinceNames.get(option1)
                    + "-" + cityNames.get(option1).get(option2)
                    + "-" + districtNames.get(option1).get(option2).get(option3);
            countryId = homeLocations.get(option1).pLocationId;
            provinceId = homeLocations.get(option1).locationId;
            cityId = homeLocations.get(option1).locationList.get(option2).locationId;
            List<LocationItem> districts = homeLocations.get(option1).locationList.get(option2).locationList;
            // For a city with no districts the picker shows the single empty placeholder at
            // position 0, so districtId becomes 0 instead of indexing a missing list.
            districtId = districts != null && districts.size() > option3 ? districts.get(option3).locationId : 0;
            tvHometown.setText(tx);
        })
                .setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setTitleSize(20)
                .build();

        // The name lists are empty when initLocationData found no config, so the picker is only
        // shown when it has data.
        if (provinceNames != null && provinceNames.size() > 0) {
            optionsPickerActivity.setPicker(provinceNames, cityNames, districtNames);
            optionsPickerActivity.show();
        } else {
            ToastUtils.show("数据初始化错误,请退出重试!");
        }

    }

    private void showAvatarDialog() {
        // Built once and reused; option 0 takes a photo and option 1 picks from the album, and
        // both end in onActivityResult.
        if (photoDialog == null) {
            photoDialog = new CallConfirmDialog(
                    PersonalInfoActivity.this,
                    CommonUtils.getString(R.string.pai_zhao),
                    CommonUtils.getString(R.string.cong_shouji_xiangce_zhong_xuanze));
            photoDialog.setOnOptionClickListener((option, dialog) -> {
                if (option == 0) {
                    openCamera();
                    photoDialog.dismiss();
                } else if (option == 1) {
                    photoDialog.dismiss();
                    openAlbum();
                }
            });
        }

        photoDialog.show();
    }

    private void showDatePicker() {
        // Starts at today, or at the stored date of whichever field dateType selects.
        int[] currentDate = DateUtils.getCurrentDate();
        if (birthDay != 0 && dateType == 2) {
            currentDate = splitDate(birthDay);
        }
        if (marryDate != 0 && dateType == 1) {
            currentDate = splitDate(marryDate);
        }
        final DatePicker datePicker = new DatePicker(this, 0);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setShowLabel(true);
        datePicker.setTopLineHeight(2);
        datePicker.setTopLineColor(getResources().getColor(R.color.S1));
        datePicker.setDividerColor(getResources().getColor(R.color.S1));
        datePicker.setShowDivider(true);
        datePicker.setOffset(10, 0);
        datePicker.setTextSize(15);
        datePicker.setMinDate(1970, 1, 1);
        // The upper limit is 30 years after the starting date, not after today: a start year Y
        // allows dates up to year Y + 30 with the same month and day.
        datePicker.setMaxDate(currentDate[0] + 30, currentDate[1], currentDate[2]);
        datePicker.setSelectedDate(currentDate[0], currentDate[1], currentDate[2]);
        datePicker.setCancelable(false);
        datePicker.setWheelTextColor(getResources().getColor(R.color.b2));
        datePicker.setTextColor(getResources().getColor(R.color.S1));
        datePicker.setSelectedTextColor(getResources().getColor(R.color.b2));
        datePicker.setLineColor(getResources().getColor(R.color.S1));
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                // The wheel values are parsed back to a timestamp through a "yyyy.MM.dd" string.
                // For the birthday, the lunar text is also recomputed from a "yyyy-MM-dd" string
                // before the label is updated.
                if (dateType == 1) {
                    tvMarry.setText(String.format("%s年%s月%s日", year, month, day));
                    marryDate = TimeFormatUtils.parse(year + "." + month + "." + day, "yyyy.MM.dd");
                } else {
                    birthDay = TimeFormatUtils.parse(year + "." + month + "." + day, "yyyy.MM.dd");
                    lunarBirthday = LunarUtils.getLunarDate(year + "-" + month + "-" + day, true);
                    tvBirthday.setText(String.format("%s年%s月%s日", year, month, day) + lunarBirthday);
                }
            }
        });
        datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onYearChanged(int index, String year) {
                // Each wheel change rewrites the header text from the changed value and the other
                // two current wheel values.
                datePicker.setDateText(year + "-" + datePicker.getMonth() + "-" + datePicker.getDay());
            }

            @Override
            public void onMonthChanged(int index, String month) {
                datePicker.setDateText(datePicker.getYear() + "-" + month + "-" + datePicker.getDay());
            }

            @Override
            public void onDayChanged(int index, String day) {
                datePicker.setDateText(datePicker.getYear() + "-" + datePicker.getMonth() + "-" + day);
            }


        });

        datePicker.show();
    }


    /**
     * Returns {year, month, day} from the "yyyy-MM-dd" form of the timestamp; Integer.valueOf
     * drops leading zeros, so "09" becomes 9, the integer form the date picker setters take.
     */
    private int[] splitDate(long date) {
        String dateTime = TimeFormatUtils.format(date, "yyyy-MM-dd");
        int[] res = new int[3];
        String[] s = dateTime.split("-");
        for (int i = 0; i < s.length; i++) {
            s[i] = s[i].trim();
            res[i] = Integer.valueOf(s[i]);

        }

        return res;
    }

    /**
     * Joins the non-empty city, area and town with "-": for example "X", "Y", "Z" gives "X-Y-Z",
     * city "X" with only town "Z" gives "X-Z", and all three empty gives an empty string.
     */
    private String joinAddress(String province, String city, String area, String town) {
        String addressTxt = "";
        if (!CommonUtils.isEmpty(city)) {
            addressTxt += city;
        }
        if (!CommonUtils.isEmpty(area)) {
            addressTxt += "-" + area;
        }
        if (!CommonUtils.isEmpty(town)) {
            addressTxt += "-" + town;
        }
        if (CommonUtils.isEmpty(city) && CommonUtils.isEmpty(area) && CommonUtils.isEmpty(town)) {
            addressTxt = "";
        }
        return addressTxt;
    }

    @Override
    public void onSaveFailed(String msg) {
        ToastUtils.show(msg);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen; it must contain every id the view binding looks up.
        return R.layout.activity_personal_info;
    }
}
