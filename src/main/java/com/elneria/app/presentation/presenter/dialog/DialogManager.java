/*
 * Builds and shows the app's modal dialogs from one reusable object: confirm/cancel prompts,
 * action sheets, a share sheet, a loading spinner, wheel pickers for grade, class, gender, year,
 * birthday and a province-city-county address, and a comment composer with faces and photos. Each
 * showDialog call stores the type and has getDialog close the previous dialog and create a new
 * SimpleDialog styled for that type. For the types it handles, an operate method then inflates a
 * layout, wires its buttons and installs the layout through createOrUpdate. Button taps reach the
 * caller through setListener, which hands over the tapped view plus any picked values. Closing a
 * comment dialog reports the reply id, the draft text and the selected photo paths to an
 * OnDismissListener. The context must be an Activity, because several steps cast it.
 */
package com.elneria.app.presentation.presenter.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.widgets.SimpleDialog;
import com.elneria.app.library.widgets.wheel.wheelcity.AddressData;
import com.elneria.app.library.widgets.wheel.wheelcity.CityWheelView;
import com.elneria.app.library.widgets.wheel.wheelcity.CountryAdapter;
import com.elneria.app.library.widgets.wheel.wheelcity.OnWheelChangedListener;
import com.elneria.app.presentation.presenter.commit.FaceImgLibrary;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.presenter.commit.ReplyPresenter;
import com.elneria.app.presentation.presenter.commit.element.FaceElement;
import com.elneria.app.presentation.presenter.commit.element.PhotoElement2;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.presentation.presenter.imageloader.SystemCameraHelper;
import com.elneria.app.presentation.presenter.profile.DateWheelUtils;
import com.elneria.app.presentation.presenter.profile.ProfileOptions;
import com.elneria.app.presentation.view.adapters.face.FacePageAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Implements the platform dismiss listener so that getDialog can register itself on comment
 * dialogs. An instance holds one live dialog at a time, because every showDialog call closes the
 * previous one before building the next.
 */
public class DialogManager implements android.content.DialogInterface.OnDismissListener
{
    /**
     * Must be an Activity: showDialog casts it to check isFinishing, and getDialog casts it to
     * read the screen width.
     */
    Context mContext;

    /**
     * Created once from mContext in the constructor and used by every operate method to inflate
     * layouts without a parent.
     */
    private LayoutInflater mInflater;

    /**
     * The dialog currently owned. getDialog replaces it on each showDialog, so any reference kept
     * to an older dialog no longer matches this field.
     */
    private SimpleDialog mSimpleDialog;

    /**
     * Callback for every button in every dialog type. v is the tapped view, and objects carries
     * whatever that type passes; it is null for buttons that forward a bare null.
     */
    public interface OnClickListenerContent
    {
        public void onClick(View v, Object... objects);
    }

    /**
     * Receives the reply id, the draft text and the selected photo paths when a comment dialog
     * closes; other dialog types never call it.
     */
    public interface OnDismissListener
    {
        public void onDismiss(Object... objects);
    }

    /**
     * Read by getDialog to choose theme, size and animation, and by onDismiss to filter for
     * comment dialogs, so it must be assigned before getDialog runs.
     */
    private DialogType mStyle;

    /**
     * Set through setOnDismissListener. While it is null, dismissals are not reported.
     */
    private OnDismissListener mDismisListener;

    /**
     * Set true by showDialog and false only by dismissDialog. A dialog closed by an outside touch
     * leaves this flag true, which is why isShowing() also checks the real dialog state.
     */
    private boolean isShowing;

    /**
     * Last address joined by getCityContent in province-city-county form, overwritten on each
     * confirm of the location picker.
     */
    String cityTxt;

    /**
     * Last confirmed name from either grade picker: a grade in operateGrade, a class in
     * operateGrade_2.
     */
    String gradeTxt;

    /**
     * Last confirmed entry of the gender picker. The year picker also writes its pick into this
     * same field.
     */
    String sexTxt;

    /**
     * Last confirmed birthday string in year.month.day form.
     */
    String moutTxt;

    private int mTime;

    private int mCurrentCheck = -1;

    /**
     * Message codes handled by mHandler. operateComment posts SHOW_INPUT_METHOD to open the
     * keyboard on the comment box.
     */
    protected static final int SHOW_INPUT_METHOD = 0;

    protected static final int HIDE_INPUT_METHOD = 1;

    /**
     * Photo strip of the most recent comment dialog. It stays null until operateComment runs,
     * which is why setPhotoElementImgs checks it.
     */
    PhotoElement2 mPhotoView;

    private int mSex;

    private StringBuffer mSearch;

    /**
     * Static, so this one array is shared by every DialogManager instance.
     */
    private static int[] mScreenRecord = new int[] { 0, 0 };

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Reply id of the most recent comment dialog, read by this class's own onDismiss.
     */
    private String mRepalyId;

    /**
     * Stores the context and builds the inflater from it. The context must be an Activity for
     * showDialog and getDialog to work.
     */
    public DialogManager(Context context)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the style, builds a fresh dialog through getDialog, lets the matching operate method
     * install its content, then shows the dialog. A type without a case, and an extras count no
     * branch handles, leaves the dialog without newly installed content. Extras are passed on
     * unchanged to the operate method.
     */
    public void showDialog(DialogType style, OnClickListenerContent listener, Object... object)
    {
        // Must come before getDialog, which chooses theme, size and animation from mStyle.
        this.mStyle = style;
        mSimpleDialog = getDialog();
        isShowing = true;
        // The SimpleDialog's own top and bottom areas are hidden, so only the inflated content
        // view is visible.
        mSimpleDialog.setBottomViewVisibility(false);
        mSimpleDialog.setTopViewVisibility(false);
        switch (style) {
            case SHARE:
                operateShare(listener);
                break;
            case COMMON:
                operateCommon(listener, object);
                break;
            case COMMENT:
                operateComment(listener, object);
                break;
            case REPLYINFO:
                operateReplayInfo(listener, object);
                break;
            case BIRTHDAY:
                operateBirthdayView(listener, object);
                break;
            case LOCATION:
                operateLocationView(listener);
                break;
            case SEX:
                operateSex(listener, object);
                break;
            case YEARS:
                operateYears(listener, object);
                break;

            case GRADE:
                operateGrade(listener, object);
                break;
            case GRADE_2:
                operateGrade_2(listener, object);
                break;
            case LOADING:
                operateLoading();
                break;
            case BOTTOMCOMMON:
                operateBottomCommon(listener, object);
                break;
            default:
                break;
        }
        // The freshly built dialog is dismissed and then shown again. Showing is skipped while the
        // Activity is finishing, because adding a window for a finishing Activity can fail on
        // Android.
        mSimpleDialog.dismiss();
        if (mContext != null && !(((Activity) mContext).isFinishing())) {
            mSimpleDialog.show();
        }
    }

    /**
     * Action sheet with reply, copy and cancel rows. Two extras set the copy and cancel labels and
     * hide reply; three extras also label and show reply; any other count keeps the layout's own
     * texts. Every row forwards the whole extras array, so the caller tells rows apart by the view
     * it receives.
     */
    private void operateBottomCommon(final OnClickListenerContent listener, final Object[] object) {
        View view = mInflater.inflate(R.layout.dialog_topic_reply_layout, null);
        TextView mReply = (TextView) view.findViewById(R.id.dialog_topic_reply);
        TextView mCopy = (TextView) view.findViewById(R.id.dialog_topic_copy);
        TextView mCancel = (TextView) view.findViewById(R.id.dialog_topic_cancel);
        if (object != null && object.length == 2) {
            String copy = (String) object[0];
            String cancel = (String) object[1];
            mCopy.setText(copy);
            mCancel.setText(cancel);
            mReply.setVisibility(View.GONE);
        }
        if (object != null && object.length == 3) {
            String copy = (String) object[0];
            String cancel = (String) object[1];
            String replay = (String) object[2];
            mCopy.setText(copy);
            mCancel.setText(cancel);
            mReply.setText(replay);
            mReply.setVisibility(View.VISIBLE);
        }
        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v, object);
            }
        });
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v, object);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v, object);
            }
        });
        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Spinner with no buttons and no listener. It closes through dismissDialog or, because
     * getDialog makes LOADING dialogs cancelable on outside touch, by a touch outside it.
     */
    private void operateLoading() {
        View v = mInflater.inflate(R.layout.dialog_common_loading, null);
        mSimpleDialog.createOrUpdate(-1, v);
    }

    /**
     * Two-wheel picker with school stage on the left and that stage's classes on the right; the
     * third wheel is hidden. Both wheels start at index 1, and the class list is loaded from
     * CLASSES[1] so that it matches the starting stage.
     */
    private void operateGrade_2(final OnClickListenerContent listener, Object[] object) {
        View view = mInflater.inflate(R.layout.view_wheelcity_cities_layout, null);

        View vc = view.findViewById(R.id.dialog_timer_cancel);
        View vy = view.findViewById(R.id.dialog_timer_yes);
        // Cancel and confirm carry distinct string tags that callers can read from the view passed
        // to the listener; the confirm carries dialog_class_times_cancel.
        vc.setTag(String.valueOf(R.id.dialog_class_times_ok));
        vy.setTag(String.valueOf(R.id.dialog_class_times_cancel));

        final CityWheelView stageWheel = (CityWheelView) view.findViewById(R.id.wheelcity_country);
        final CityWheelView classWheel = (CityWheelView) view.findViewById(R.id.wheelcity_city);
        view.findViewById(R.id.wheelcity_ccity).setVisibility(View.GONE);

        stageWheel.setViewAdapter(new CountryAdapter(mContext, ProfileOptions.SCHOOL_STAGES));
        classWheel.setViewAdapter(new CountryAdapter(mContext, ProfileOptions.CLASSES[1]));

        stageWheel.setCurrentItem(1);
        classWheel.setCurrentItem(1);

        // On a stage change, the class list is swapped for CLASSES[stage] and the class index is
        // clamped to the new last index. For example, index 5 with a new list of 3 classes moves
        // to 2, which keeps the confirm lookup in range.
        stageWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
                String[] classes = ProfileOptions.CLASSES[stageWheel.getCurrentItem()];
                classWheel.setViewAdapter(new CountryAdapter(mContext, classes));
                if (classWheel.getCurrentItem() > classes.length - 1) {
                    classWheel.setCurrentItem(classes.length - 1);
                }
            }
        });

        classWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
            }
        });

        vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v);
            }
        });

        // Confirm looks up both names by the current wheel indexes and passes (class name, stage
        // name) to the listener, keeping the class in gradeTxt.
        vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String className = ProfileOptions.CLASSES[stageWheel.getCurrentItem()][classWheel.getCurrentItem()];
                gradeTxt = className;
                String stage = ProfileOptions.SCHOOL_STAGES[stageWheel.getCurrentItem()];

                setListener(listener, v, gradeTxt, stage);
            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Same two-wheel layout and flow as operateGrade_2, but the right wheel lists
     * ProfileOptions.GRADES for the chosen stage. Confirm passes (grade, stage).
     */
    private void operateGrade(final OnClickListenerContent listener, Object[] object) {
        View view = mInflater.inflate(R.layout.view_wheelcity_cities_layout, null);

        View vc = view.findViewById(R.id.dialog_timer_cancel);
        View vy = view.findViewById(R.id.dialog_timer_yes);
        vc.setTag("2131427331");
        vy.setTag("2131427332");
        final CityWheelView stageWheel = (CityWheelView) view.findViewById(R.id.wheelcity_country);

        final CityWheelView gradeWheel = (CityWheelView) view.findViewById(R.id.wheelcity_city);
        view.findViewById(R.id.wheelcity_ccity).setVisibility(View.GONE);

        stageWheel.setViewAdapter(new CountryAdapter(mContext, ProfileOptions.SCHOOL_STAGES));
        gradeWheel.setViewAdapter(new CountryAdapter(mContext, ProfileOptions.GRADES[1]));

        stageWheel.setCurrentItem(1);
        gradeWheel.setCurrentItem(1);

        stageWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {

                // The grade list for the new stage replaces the old one, and the grade index is
                // clamped so that GRADES[stage][grade] stays in range on confirm.
                String[] grades = ProfileOptions.GRADES[stageWheel.getCurrentItem()];
                gradeWheel.setViewAdapter(new CountryAdapter(mContext, grades));
                if (gradeWheel.getCurrentItem() > grades.length - 1) {
                    gradeWheel.setCurrentItem(grades.length - 1);
                }
            }
        });

        gradeWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
            }
        });

        vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v);
            }
        });

        vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String grade = ProfileOptions.GRADES[stageWheel.getCurrentItem()][gradeWheel.getCurrentItem()];
                gradeTxt = grade;
                String stage = ProfileOptions.SCHOOL_STAGES[stageWheel.getCurrentItem()];

                setListener(listener, v, gradeTxt, stage);

            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Single-wheel gender picker; the other two wheels are hidden. It starts at index 1, and
     * confirm passes the chosen GENDERS entry as the only value.
     */
    private void operateSex(final OnClickListenerContent listener, Object[] object) {
        View view = mInflater.inflate(R.layout.view_wheelcity_cities_layout, null);

        View vc = view.findViewById(R.id.dialog_timer_cancel);
        View vy = view.findViewById(R.id.dialog_timer_yes);
        vc.setTag("2131427333");
        vy.setTag("2131427334");
        final CityWheelView country = (CityWheelView) view.findViewById(R.id.wheelcity_country);

        view.findViewById(R.id.wheelcity_city).setVisibility(View.GONE);
        view.findViewById(R.id.wheelcity_ccity).setVisibility(View.GONE);
        country.setViewAdapter(new CountryAdapter(mContext, ProfileOptions.GENDERS));
        country.setCurrentItem(1);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
            }
        });

        vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v);
            }
        });

        vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexTxt = ProfileOptions.GENDERS[country.getCurrentItem()];
                setListener(listener, v, sexTxt);

            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Single-wheel year picker over ProfileOptions.YEARS; the other two wheels are hidden. It
     * starts at index 1, and confirm passes the chosen entry as the only value.
     */
    private void operateYears(final OnClickListenerContent listener, Object[] object) {
        View view = mInflater.inflate(R.layout.view_wheelcity_cities_layout, null);

        View vc = view.findViewById(R.id.dialog_timer_cancel);
        View vy = view.findViewById(R.id.dialog_timer_yes);
        // The year picker's caller tells the buttons apart by these tags; the confirm carries
        // dialog_years_cancel.
        vc.setTag(String.valueOf(R.id.dialog_years_ok));
        vy.setTag(String.valueOf(R.id.dialog_years_cancel));
        final CityWheelView country = (CityWheelView) view.findViewById(R.id.wheelcity_country);

        view.findViewById(R.id.wheelcity_city).setVisibility(View.GONE);
        view.findViewById(R.id.wheelcity_ccity).setVisibility(View.GONE);
        country.setViewAdapter(new CountryAdapter(mContext, ProfileOptions.YEARS));
        country.setCurrentItem(1);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
            }
        });

        vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v);
            }
        });

        vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is stored in sexTxt, the same field the gender picker writes.
                sexTxt = ProfileOptions.YEARS[country.getCurrentItem()];
                setListener(listener, v, sexTxt);

            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Three-wheel birthday picker for year, month and day. The wheels start at year index 25,
     * month index 3 and day index 5, and the day list is then rebuilt for that year and month.
     * Confirm passes the year.month.day string followed by year, month and day separately.
     */
    private void operateBirthdayView(final OnClickListenerContent listener, Object[] object) {
        View view = mInflater.inflate(R.layout.view_wheelcity_cities_layout, null);
        View vc = view.findViewById(R.id.dialog_timer_cancel);
        View vy = view.findViewById(R.id.dialog_timer_yes);
        vc.setTag("2131427335");
        vy.setTag("2131427336");

        final CityWheelView yearWheel = (CityWheelView) view.findViewById(R.id.wheelcity_country);
        yearWheel.setVisibleItems(3);
        // The year wheel is filled from buildRange, but the year is read back from
        // DateWheelUtils.rangeCache by the wheel index. rangeCache must therefore line up item for
        // item with the list shown here.
        yearWheel.setViewAdapter(new CountryAdapter(mContext, DateWheelUtils.buildRange(DateWheelUtils.MIN_YEAR, DateWheelUtils.MAX_YEAR)));

        final CityWheelView monthWheel = (CityWheelView) view.findViewById(R.id.wheelcity_city);
        monthWheel.setViewAdapter(new CountryAdapter(mContext, DateWheelUtils.MONTHS));
        monthWheel.setVisibleItems(0);

        final CityWheelView dayWheel = (CityWheelView) view.findViewById(R.id.wheelcity_ccity);
        dayWheel.setVisibleItems(0);
        // The day list depends on both year and month, so it is rebuilt whenever either wheel
        // changes. It is rebuilt for the initially selected year and month once the wheels are set.
        dayWheel.setViewAdapter(new CountryAdapter(mContext, DateWheelUtils.buildDayList(DateWheelUtils.rangeCache[0],
                DateWheelUtils.MONTHS[0])));

        // set current item
        yearWheel.setCurrentItem(25);
        monthWheel.setCurrentItem(3);
        dayWheel.setCurrentItem(5);
        // Rebuilds the day list for the starting year and month, moving day index 5 down if that
        // month's list is shorter.
        updataDays(dayWheel, DateWheelUtils.rangeCache[yearWheel.getCurrentItem()], DateWheelUtils.MONTHS[monthWheel.getCurrentItem()]);

        // Year changes also rebuild the day list, because buildDayList takes the year as well as
        // the month.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
                updataDays(dayWheel, DateWheelUtils.rangeCache[yearWheel.getCurrentItem()],
                        DateWheelUtils.MONTHS[monthWheel.getCurrentItem()]);
            }
        });

        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
                updataDays(dayWheel, DateWheelUtils.rangeCache[yearWheel.getCurrentItem()],
                        DateWheelUtils.MONTHS[monthWheel.getCurrentItem()]);
            }
        });

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
            }
        });

        vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v);
            }
        });

        vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day string is read by rebuilding the day list for the current year and month
                // and indexing it with the day wheel. The clamping in updataDays keeps that index
                // in range.
                moutTxt = DateWheelUtils.rangeCache[yearWheel.getCurrentItem()] + "." + DateWheelUtils.MONTHS[monthWheel.getCurrentItem()]
                        + "."
                        + DateWheelUtils.buildDayList(DateWheelUtils.rangeCache[yearWheel.getCurrentItem()],
                                DateWheelUtils.MONTHS[monthWheel.getCurrentItem()])[dayWheel.getCurrentItem()];

                setListener(listener, v, moutTxt, DateWheelUtils.rangeCache[yearWheel.getCurrentItem()],
                        DateWheelUtils.MONTHS[monthWheel.getCurrentItem()],
                        DateWheelUtils.buildDayList(DateWheelUtils.rangeCache[yearWheel.getCurrentItem()],
                                DateWheelUtils.MONTHS[monthWheel.getCurrentItem()])[dayWheel.getCurrentItem()]);

            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Replaces the day wheel's list with the one for this year and month, then clamps the
     * selection to the last entry. For example, if the new list has 28 entries and the wheel sits
     * at index 30, it moves to 27. buildDayList is called once per use rather than cached.
     */
    protected void updataDays(CityWheelView dayWheel, String year, String month) {
        dayWheel.setViewAdapter(new CountryAdapter(mContext, DateWheelUtils.buildDayList(year, month)));
        if (dayWheel.getCurrentItem() > DateWheelUtils.buildDayList(year, month).length - 1) {
            dayWheel.setCurrentItem(DateWheelUtils.buildDayList(year, month).length - 1);
        }
    }

    /**
     * Cascading province, city and county picker fed from AddressData. It starts on the first
     * province, that province's first city and that city's first county. Confirm builds cityTxt
     * and passes it as the only value.
     */
    private void operateLocationView(final OnClickListenerContent listener) {
        View view = mInflater.inflate(R.layout.view_wheelcity_cities_layout, null);

        View vc = view.findViewById(R.id.dialog_timer_cancel);
        View vy = view.findViewById(R.id.dialog_timer_yes);
        vc.setTag("2131427329");
        vy.setTag("2131427330");
        final CityWheelView mCountry = (CityWheelView) view.findViewById(R.id.wheelcity_country);

        mCountry.setViewAdapter(new CountryAdapter(mContext, AddressData.PROVINCES));

        final String[][] mCities = AddressData.CITIES;

        final String[][][] mCcities = AddressData.COUNTIES;

        /** 城市剧中显示 */
        final CityWheelView mCity = (CityWheelView) view.findViewById(R.id.wheelcity_city);

        final CityWheelView mCcity = (CityWheelView) view.findViewById(R.id.wheelcity_ccity);

        // Init item layout
        mCountry.setCurrentItem(0);
        mCity.setCurrentItem(0);
        mCcity.setCurrentItem(0);

        // Update wheel source
        mCity.setViewAdapter(new CountryAdapter(mContext, mCities[0]));
        mCcity.setViewAdapter(new CountryAdapter(mContext, mCcities[0][0]));

        // add wheel listener
        mCountry.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
                updateCities(mCity, mCities, newValue);
                updatecCities(mCcity, mCcities, mCountry.getCurrentItem(), 0);
            }
        });

        // A city change reloads the counties for the current province and city, starting at the
        // first county.
        mCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
                updatecCities(mCcity, mCcities, mCountry.getCurrentItem(), mCity.getCurrentItem());
            }
        });

        mCcity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(CityWheelView wheel, int oldValue, int newValue) {
            }
        });

        vc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, v);
            }
        });

        vy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityTxt is filled before the listener runs, so the listener receives the freshly
                // chosen address.
                getCityContent(mCountry, mCity, mCcity);
                setListener(listener, v, cityTxt);
            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /***********
     * Update city spinner items
     */
    final void updateCities(CityWheelView mCity, String mCities[][], int index) {
        // Update wheel source
        mCity.setViewAdapter(new CountryAdapter(mContext, mCities[index]));
        mCity.setCurrentItem(0);
    }

    /***********
     * 
     * Update district spinner items
     */
    final void updatecCities(CityWheelView mCcity, String[][][] mCcities, int pIndex, int cIndex) {
        // Update wheel source
        mCcity.setViewAdapter(new CountryAdapter(mContext, mCcities[pIndex][cIndex]));
        mCcity.setCurrentItem(0);
    }

    /**
     * Reads the three wheels and clamps each index to the last entry of its AddressData list
     * before using it to index the next level. It then stores province-city-county in cityTxt. For
     * example, province 2 with city index 9, where that province has 4 cities, uses city 3, and
     * the county lookup then reads COUNTIES[2][3].
     */
    final void getCityContent(CityWheelView country, CityWheelView city, CityWheelView ccity) {
        int pCurrent = country.getCurrentItem();
        pCurrent = (pCurrent > AddressData.PROVINCES.length - 1) ? AddressData.PROVINCES.length - 1 : pCurrent;
        String province = AddressData.PROVINCES[pCurrent];

        int cCurrent = city.getCurrentItem();
        cCurrent = (cCurrent > AddressData.CITIES[pCurrent].length - 1) ? AddressData.CITIES[pCurrent].length - 1
                : cCurrent;
        String c = AddressData.CITIES[pCurrent][cCurrent];

        int ccCurrent = ccity.getCurrentItem();
        ccCurrent = (ccCurrent > AddressData.COUNTIES[pCurrent][cCurrent].length - 1) ? AddressData.COUNTIES[pCurrent][cCurrent].length - 1
                : ccCurrent;
        String cc = AddressData.COUNTIES[pCurrent][cCurrent][ccCurrent];

        cityTxt = province + "-" + c + "-" + cc;

    }

    /**
     * Copy and cancel sheet on the BOTTOMCOMMON layout, with reply always hidden and the layout
     * labels left unchanged. Every row forwards the extras array to the listener.
     */
    private void operateReplayInfo(final OnClickListenerContent listener, final Object[] object) {

        View view = mInflater.inflate(R.layout.dialog_topic_reply_layout, null);
        View mReply = view.findViewById(R.id.dialog_topic_reply);
        View mCopy = view.findViewById(R.id.dialog_topic_copy);
        View mCancel = view.findViewById(R.id.dialog_topic_cancel);
        mReply.setVisibility(View.GONE);

        mReply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, object);
            }
        });

        mCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, object);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, object);
            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Always builds a confirm prompt through the flag-taking operateCommon, whatever style is
     * given. The style is still stored and still decides the dialog look in getDialog. Unlike the
     * other overload, it does not dismiss the new dialog before showing it.
     */
    public void showDialog(DialogType style, boolean show, OnClickListenerContent listener, Object... object) {
        this.mStyle = style;
        mSimpleDialog = getDialog();
        isShowing = true;
        mSimpleDialog.setBottomViewVisibility(false);
        mSimpleDialog.setTopViewVisibility(false);
        operateCommon(listener, show, object);

        if (mContext != null && !(((Activity) mContext).isFinishing())) {
            mSimpleDialog.show();
        }
    }

    /**
     * One extra hides the title and becomes the body; two extras set title and body. With null
     * extras, the view is never installed into the dialog. Both buttons forward a null objects
     * array.
     */
    private void operateCommon(final OnClickListenerContent listener, final Object[] content) {
        View view = mInflater.inflate(R.layout.zeze_common_dialog, null);
        RelativeLayout mTitleContainer = (RelativeLayout) view.findViewById(R.id.dialog_title_container);
        TextView mTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView mContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView mCancel = (TextView) view.findViewById(R.id.dialog_cancel_text);
        TextView mConfirm = (TextView) view.findViewById(R.id.dialog_ok_text);

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bare null becomes the varargs array itself, so the listener receives objects
                // == null and must tell cancel from confirm by v.
                setListener(listener, v, null);
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        if (content != null) {
            if (content.length == 1) {
                mTitleContainer.setVisibility(View.GONE);
                mContent.setText((CharSequence) content[0]);
            } else if (content.length == 2) {
                mTitle.setText((CharSequence) content[0]);
                mContent.setText((CharSequence) content[1]);
            }
            mSimpleDialog.createOrUpdate(-1, view);
        }

    }

    /**
     * Prompt in which show decides whether the cancel button exists. When show is false, only
     * confirm remains. Both buttons forward the content array itself rather than null, and null
     * content installs no view.
     */
    private void operateCommon(final OnClickListenerContent listener, final boolean show, final Object[] content) {
        View view = mInflater.inflate(R.layout.zeze_common_dialog, null);
        RelativeLayout mTitleContainer = (RelativeLayout) view.findViewById(R.id.dialog_title_container);
        TextView mTitle = (TextView) view.findViewById(R.id.dialog_title);
        TextView mContent = (TextView) view.findViewById(R.id.dialog_content);
        TextView mCancel = (TextView) view.findViewById(R.id.dialog_cancel_text);
        TextView mConfirm = (TextView) view.findViewById(R.id.dialog_ok_text);
        if (show) {
            mCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setListener(listener, v, content);
                }
            });
        } else {
            mCancel.setVisibility(View.GONE);
        }

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, content);
            }
        });

        if (content != null) {
            // One extra hides the title and uses [0] as content. Two or more make [0] the
            // title and [1] the content. Any further extras are not shown but are still forwarded
            // to the listener.
            if (content.length == 1) {
                mTitleContainer.setVisibility(View.GONE);
                mContent.setText((CharSequence) content[0]);
            } else if (content.length >= 2) {
                mTitle.setText((CharSequence) content[0]);
                mContent.setText((CharSequence) content[1]);
            }
            mSimpleDialog.createOrUpdate(-1, view);
        }
    }

    /**
     * Share sheet with seven target rows and a cancel title. No handler dismisses the dialog. Each
     * one forwards a null objects array, so the listener must switch on the tapped view.
     */
    private void operateShare(final OnClickListenerContent listener) {
        View view = mInflater.inflate(R.layout.zeze_share_dialog_layout, null);
        RelativeLayout mQQ = (RelativeLayout) view.findViewById(R.id.share_to_qq_container);
        RelativeLayout mQQZone = (RelativeLayout) view.findViewById(R.id.share_to_qqzone_container);
        RelativeLayout mWX = (RelativeLayout) view.findViewById(R.id.share_to_wx_container);
        RelativeLayout mWXFriend = (RelativeLayout) view.findViewById(R.id.share_to_wxfriend_container);
        RelativeLayout mSina = (RelativeLayout) view.findViewById(R.id.share_to_sina_container);
        RelativeLayout mAccount = (RelativeLayout) view.findViewById(R.id.share_to_account_container);
        RelativeLayout mCopy = (RelativeLayout) view.findViewById(R.id.share_to_copy_container);
        View mCancel = view.findViewById(R.id.share_cancel_title);

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mQQZone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mWX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mWXFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mSina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setListener(listener, v, null);
            }
        });

        mSimpleDialog.createOrUpdate(-1, view);
    }

    /**
     * Comment composer. Optional extras are [0] the reply id in string form, [1] a CacheReplayBean
     * draft and [2] a ReplyPresenter.ReplayType. It restores any draft, wires faces, photos and
     * send, and asks for the keyboard 500 ms after installing the view.
     */
    private void operateComment(final OnClickListenerContent listener, final Object[] object) {
        View view = mInflater.inflate(R.layout.zz_dialog_comment_layout, null);
        ImageView mMore = (ImageView) view.findViewById(R.id.dialog_more_functions);
        final EditText et = (EditText) view.findViewById(R.id.dialog_content_edtitext);
        // Kept in a field so that mHandler, this class's onDismiss and the send button reach the
        // current comment box.
        mContentEt = et;
        mSimpleDialog.setFocusView(mContentEt);
        final Button mSend = (Button) view.findViewById(R.id.dialog_btn_send);
        final RelativeLayout mContaier = (RelativeLayout) view.findViewById(R.id.dialog_bottom_container);
        final LinearLayout mFunctionsContainer = (LinearLayout) view
                .findViewById(R.id.dialog_bottom_functions_container);
        final RelativeLayout mFaceContainer = (RelativeLayout) view.findViewById(R.id.dialog_face_all_container);
        final RelativeLayout mMappingContainer = (RelativeLayout) view.findViewById(R.id.dialog_mapping_all_container);
        final RelativeLayout mPhotosContainer = (RelativeLayout) view.findViewById(R.id.dialog_photos_all_container);
        final RelativeLayout mFaceFriendContainer = (RelativeLayout) view
                .findViewById(R.id.dialog_face_friend_container);
        ImageView mMoreFaces = (ImageView) view.findViewById(R.id.dialog_more_faces);
        final FaceElement mFaceView = (FaceElement) view.findViewById(R.id.show_face_view);

        mPhotoView = (PhotoElement2) view.findViewById(R.id.show_photo_view);

        // The face and photo panel starts hidden; the more button and the face button reveal it.
        mContaier.setVisibility(View.GONE);

        // Without extras, the id is empty and there is no draft and no reply type, which gives a
        // blank composer.
        final String repliylyId = object == null || object.length == 0 ? "" : object[0].toString();
        CacheReplayBean repalyCache;
        if (object == null || object.length < 2) {
            repalyCache = null;
        } else {
            repalyCache = (CacheReplayBean) object[1];
        }
        ReplyPresenter.ReplayType mType = object == null || object.length < 3 ? null
                : (ReplyPresenter.ReplayType) object[2];
        // A saved draft is re-rendered with face images, the cursor goes to its end, send is
        // enabled only for non-empty text, and the saved photo paths return to the photo strip.
        // The send state is set here because the TextWatcher is only added further down and does
        // not see this setText.
        if (repalyCache != null && et != null) {

            // 显示替换后的文字
            SpannableString spannableString = ImgOperateController.getInstance(mContext).operateContainesImgMeg(
                    repalyCache.getReplayContent());
            et.setText(spannableString, TextView.BufferType.SPANNABLE);
            int selesctionIndex = spannableString == null ? 0 : spannableString.length();
            et.setSelection(selesctionIndex);
            String m = et.getText().toString();
            if (m == null || m.length() == 0) {
                mSend.setEnabled(false);
            } else {
                mSend.setEnabled(true);
            }
            mPhotoView.setPathsData(repalyCache.getmMapPaths());
        }
        mRepalyId = repliylyId;
        // A dialog's dismissal arrives after the next one may be built, so it reports its own id
        // and text.
        mSimpleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismisListener != null) {
                    mDismisListener.onDismiss(repliylyId, et.getText().toString(),
                            PhotoElement2.mPhoto_current_select_paths);
                }
            }
        });
        // PIDREPLAY replies hide the more-functions button, so that composer offers no photo
        // panel.
        if (ReplyPresenter.ReplayType.PIDREPLAY.equals(mType)) {
            mMore.setVisibility(View.GONE);
        } else {
            mMore.setVisibility(View.VISIBLE);
        }

        mPhotoView.setOnCameraDataComeListener(new SystemCameraHelper.PhotoCallback() {

            @Override
            public void onGetPhone(String file) {

            }
        });

        mFaceView.setOnFaceClickListener(new FacePageAdapter.OnFaceClickListener() {

            @Override
            public void onClickFace(String face) {
                // Faces are counted in the current text. At 10 or more the new face is refused
                // with a toast instead of being inserted.
                int length = ImgOperateController.getInstance(mContext).getMsgFaceCount(et.getText().toString());
                if (length >= 10) {
                    Toast(mContext.getResources().getString(R.string.face_select_more));
                } else {
                    appendFaceView(face, et);
                }
            }
        });

        // Send is enabled whenever the box holds any character; a whitespace-only draft also
        // enables it.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    mSend.setEnabled(false);
                } else {
                    mSend.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Touching the box closes the face and photo panel. Returning false lets the EditText
        // still take focus and place the cursor.
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFunctions(mContaier);
                return false;
            }
        });

        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoElement(mContaier, mFaceView, mPhotoView, mFunctionsContainer);
            }
        });

        // Passes the current text, the photo paths held in PhotoElement2's static field and the
        // EditText itself. The dialog stays open after sending.
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(listener, mSend, et.getText().toString(),
                        PhotoElement2.mPhoto_current_select_paths, mContentEt);
            }
        });

        // Opens the panel, hides the keyboard and switches the panel to the face grid.
        mMoreFaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContaier.setVisibility(View.VISIBLE);
                DeviceUtil.hideIme(mContext, mContaier);
                showFaceElement(mFaceView, mPhotoView, mFunctionsContainer);
            }
        });

        mFaceFriendContainer.setVisibility(View.INVISIBLE);
        mFaceContainer.setVisibility(View.INVISIBLE);

        mSimpleDialog.createOrUpdate(-1, view);
        // The message is handled later, and mHandler reads mContentEt at that moment. If a newer
        // comment dialog is built within 500 ms, its box gets the keyboard instead.
        mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 500);
    }

    // 发送表情
    final void appendFaceView(String face, EditText et) {

        // Inserts a face code at the cursor. An empty box just appends the face's span built from
        // its FaceImgLibrary image. Otherwise the text is split at the selection start, the code
        // is inserted, the whole string is re-rendered into face spans and the cursor moves past
        // the face. For example, text "ab" with the cursor at 1 and face code F gives "aFb" with
        // the cursor at 2.
        int selectionIndex = et.getSelectionStart();
        String content = et.getText().toString();

        if (TextUtils.isEmpty(content)) {
            et.append(ImgOperateController.getInstance(mContext).faceToEdit(face,
                    FaceImgLibrary.getInstance().getAllFacesByMap().get(face)));
        } else {
            CharSequence str1 = content.subSequence(0, selectionIndex);
            String s1 = "";
            if (str1 != null) {
                s1 = str1.toString();
            }
            CharSequence str2 = content.subSequence(selectionIndex, content.length());
            String s2 = "";
            if (str2 != null) {
                s2 = str2.toString();
            }
            String sToEdit = s1 + face + s2;

            // 显示替换后的文字
            SpannableString spannableString = ImgOperateController.getInstance(mContext).operateContainesImgMeg(
                    sToEdit);
            et.setText(spannableString);
            et.setSelection((s1 + face).length());

        }

    }

    /**
     * Opens the panel on the photo strip, hiding the keyboard, the face grid and the function row.
     */
    protected void showPhotoElement(final RelativeLayout mContaier, final FaceElement mFaceView,
            PhotoElement2 mPhotoView, LinearLayout mFunctionsContainer) {

        mContaier.setVisibility(View.VISIBLE);
        DeviceUtil.hideIme(mContext, mContaier);
        mPhotoView.setVisibility(View.VISIBLE);
        mFaceView.setVisibility(View.GONE);
        mFunctionsContainer.setVisibility(View.GONE);

    }

    /**
     * Switches the panel to the face grid without changing the panel's own visibility, so the
     * caller must show mContaier first, as the face button does.
     */
    protected void showFaceElement(FaceElement mFaceView, PhotoElement2 mPhotoView, LinearLayout mFunctionsContainer) {
        mFaceView.setVisibility(View.VISIBLE);
        mPhotoView.setVisibility(View.GONE);
        mFunctionsContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the whole face and photo panel.
     */
    protected void hideFunctions(RelativeLayout mContaier) {
        mContaier.setVisibility(View.GONE);
    }

    /**
     * Opens the panel on the function row alone, hiding the keyboard, the faces and the photos.
     */
    protected void showFunctions(RelativeLayout mContaier, FaceElement mFaceView, PhotoElement2 mPhotoView,
            LinearLayout mFunctionsContainer) {
        DeviceUtil.hideIme(mContext, mContaier);
        mContaier.setVisibility(View.VISIBLE);
        mFunctionsContainer.setVisibility(View.VISIBLE);
        mFaceView.setVisibility(View.GONE);
        mPhotoView.setVisibility(View.GONE);
    }

    /**
     * Clicks with a null listener are ignored. objects is forwarded as received, so a bare null
     * argument arrives as a null array.
     */
    final void setListener(OnClickListenerContent listener, View v, Object... objects) {
        if (listener != null) {
            listener.onClick(v, objects);
        }
    }

    /**
     * Dismisses and clears isShowing only while the dialog is visible. A dialog that already
     * closed by itself leaves the flag set.
     */
    public void dismissDialog() {
        if (mSimpleDialog != null) {
            if (mSimpleDialog.isShowing()) {
                mSimpleDialog.dismiss();
                isShowing = false;
            }
        }
    }

    /**
     * Replaces any previous listener. Only comment dialogs report through it.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.mDismisListener = listener;
    }

    /**
     * True only while the flag is set, a dialog exists and that dialog reports itself visible.
     */
    public boolean isShowing() {
        return isShowing && mSimpleDialog != null && mSimpleDialog.isShowing();
    }

    /**
     * Short toast on mContext, used to refuse faces beyond the limit.
     */
    public void Toast(String tip) {
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the type of the most recent showDialog call, even after that dialog has closed.
     */
    public DialogType getDialogStyle() {
        return mStyle;
    }

    /**
     * Closes the previous dialog and builds a new one chosen by mStyle. COMMENT uses the default
     * theme at screen width with an animation and this class as dismiss listener; COMMON and
     * LOADING use MyTopciDialog at default size; every other type uses MyTopciDialog at screen
     * width with an animation. All of them cancel on an outside touch, and calling this directly
     * also replaces mSimpleDialog.
     */
    public SimpleDialog getDialog() {
        // 关闭已经显示的dialog
        dismissDialog();
        // Cleared so that the previous dialog is never reused for the new content.
        mSimpleDialog = null;
        if (mStyle == DialogType.COMMENT) {
            mSimpleDialog = new SimpleDialog(mContext);
            mSimpleDialog.setCanceledOnTouchOutside(true);
            // The first entry of getScreenWidthAndHeight is the screen width, which makes the
            // comment dialog span the screen.
            mSimpleDialog.changeSize(DeviceUtil.getScreenWidthAndHeight((Activity) mContext)[0], -1);
            mSimpleDialog.setDialogAnim(R.style.dialogWindowAnim);
            // operateComment replaces this with a listener that hands back the dialog's own draft.
            mSimpleDialog.setOnDismissListener(this);
        } else if (mStyle == DialogType.COMMON || mStyle == DialogType.LOADING) {
            mSimpleDialog = new SimpleDialog(mContext, R.style.MyTopciDialog);
            mSimpleDialog.setCanceledOnTouchOutside(true);
        } else {
            mSimpleDialog = new SimpleDialog(mContext, R.style.MyTopciDialog);
            mSimpleDialog.setCanceledOnTouchOutside(true);

            mSimpleDialog.changeSize(DeviceUtil.getScreenWidthAndHeight((Activity) mContext)[0], -1);

            mSimpleDialog.setDialogAnim(R.style.dialogWindowAnim);
        }
        return mSimpleDialog;
    }

    EditText mContentEt;

    /**
     * Hands local images to the photo strip of the latest comment dialog. Nothing happens if no
     * comment dialog has been built yet.
     */
    public void setPhotoElementImgs(ArrayList<String> localImgs) {

        if (mPhotoView != null) {
            mPhotoView.setLocalImgs(localImgs);
        }

    }

    /**
     * Reports only for comment dialogs whose edit text exists, using mRepalyId and mContentEt from
     * the latest comment dialog and the static selected photo paths.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismisListener != null && mStyle == DialogType.COMMENT && mContentEt != null) {
            mDismisListener.onDismiss(mRepalyId, mContentEt.getText().toString(),
                    PhotoElement2.mPhoto_current_select_paths);
        }
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * DialogManager, so construction must happen on a thread with a Looper, such as the main
     * thread. Both messages act on mContentEt as it is when the message runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_INPUT_METHOD:
                    DeviceUtil.showIme(mContext, mContentEt);
                    break;
                case HIDE_INPUT_METHOD:
                    DeviceUtil.hideIme(mContext, mContentEt);
                    break;
                default:
                    break;
            }
        }
    };

}
