/*
 * Builds the home screen by inflating its layout, binding five horizontal lists with their shimmer
 * placeholders and see-more labels, and starting Parse queries for banners, courses and free
 * videos. Each load method follows one pattern. It checks the network, builds a ParseQuery scoped
 * to a fixed AppId pointer, starts that section's shimmer and hands the background result to a
 * callback object that receives this fragment. When offline, it shows a toast instead.
 * onCreateView must run before any loader, since the loaders use the view fields it assigns. An
 * inner PagerAdapter turns banner ParseObjects into image-slider pages through Picasso.
 */
package com.gallerex.elearning.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gallerex.elearning.ayurguide.R;
import com.gallerex.elearning.utils.Constants;
import com.gallerex.elearning.utils.LogUtils;
import com.gallerex.elearning.utils.NetworkUtils;
import com.gallerex.elearning.utils.PreferenceStore;
import com.gallerex.elearning.utils.ProgressDialogHelper;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Home screen showing banners, courses, free videos, free tests and live sessions
 */
public class HomeFragment extends Fragment implements Constants
{
    static final String TAG = "com.gallerex.elearning.fragments.HomeFragment";

    //view
    Context mContext;
    /* Image Slider Pager */
    ViewPager mViewPager;

    //RecycleView
    RecyclerView recyclerCourse;
    RecyclerView recyclerVideos;
    RecyclerView recyclerTests;
    RecyclerView recyclerLiveSessions;
    RecyclerView recyclerCourMaterials;
    /* See more of each section */
    TextView mSeeMoreCourses;
    TextView mSeeMoreVideos;
    TextView mSeeMoreTests;
    TextView mSeeMoreLiveSessions;
    TextView mSeeMoreCMaterials;
    //helper
    ProgressDialogHelper progressDialogHelper;
    PreferenceStore sharedPreferenceStore;

    //test section
    RelativeLayout rlTests;

    //live sessions section
    RelativeLayout rlLiveSessions;

    //Logout Dialog
    AlertDialog.Builder logoutAlertDialogBuilder;
    AlertDialog logoutAlertDialog;

    /* Shimmer screens for each section */
    ShimmerFrameLayout sfCourse;
    ShimmerFrameLayout sfVideos;
    ShimmerFrameLayout sfTests;
    ShimmerFrameLayout sfLiveSessions;
    ShimmerFrameLayout sfCMaterials;

    int currentPage = 0;

    /**
     * Triggers when Fragment is called
     **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.frag_home,container,false);
        // A failure anywhere in binding or loading is logged and a generic error toast is shown,
        // but the inflated view is still returned.
        try {

            // Captured once here; the load methods and the logout dialog use this context for
            // strings, toasts and the dialog builder.
            mContext = getContext();

            //View
            mViewPager = view.findViewById(R.id.viewPager);
            recyclerCourse = view.findViewById(R.id.rvCourses);
            recyclerVideos = view.findViewById(R.id.rvVideos);
            recyclerTests = view.findViewById(R.id.rvTests);
            recyclerLiveSessions = view.findViewById(R.id.rvLiveSessions);
            recyclerCourMaterials = view.findViewById(R.id.rvMiscell);
            mSeeMoreCourses = view.findViewById(R.id.tvSeeMoreCourses);
            mSeeMoreVideos = view.findViewById(R.id.tvSeeMoreVideos);
            mSeeMoreTests = view.findViewById(R.id.tvSeeMoreTests);
            mSeeMoreLiveSessions = view.findViewById(R.id.tvSeeMoreLiveSessions);
            mSeeMoreCMaterials = view.findViewById(R.id.tvSeeMoreCMaterial);
            sfCourse = view.findViewById(R.id.sfCourse);
            sfVideos = view.findViewById(R.id.sfVideos);
            sfTests = view.findViewById(R.id.sfTests);
            sfLiveSessions = view.findViewById(R.id.sfLiveSessions);
            sfCMaterials = view.findViewById(R.id.sfMiscell);
            rlTests = view.findViewById(R.id.rlTests);
            rlLiveSessions = view.findViewById(R.id.rlLiveSessions);

            //Recycler View
            recyclerCourse.setHasFixedSize(true);
            // Every section scrolls sideways; setHasFixedSize(true) lets RecyclerView skip
            // re-measuring itself when adapter contents change.
            recyclerCourse.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerVideos.setHasFixedSize(true);
            recyclerVideos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerTests.setHasFixedSize(true);
            recyclerTests.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerLiveSessions.setHasFixedSize(true);
            recyclerLiveSessions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerCourMaterials.setHasFixedSize(true);
            recyclerCourMaterials.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            // With this set to false, onCreateOptionsMenu below is not called for this fragment;
            // it runs only if this is switched to true.
            setHasOptionsMenu(false);

            sharedPreferenceStore = new PreferenceStore(mContext);

            //view helper
            progressDialogHelper = new ProgressDialogHelper();
            progressDialogHelper.create(getActivity());

            // The three loads below run only when isAdded() returns true. Otherwise no query is sent and
            // no section shimmer is made visible.
            if (isAdded())
            {
                /* Load App Images here */
                loadBanners();
                //Load Courses
                loadCourses();
                //Load Videos
                loadFreeVideos();
            }

            // Each listener receives this fragment, so it can act on the fragment when a see-more
            // label is tapped.
            mSeeMoreCourses.setOnClickListener(new CoursesNavListener(this));

            //Free Videos View All Click
            mSeeMoreVideos.setOnClickListener(new SeeMoreVideosClickListener(this));

            //Free Tests View All Click
            mSeeMoreTests.setOnClickListener(new SeeMoreTestsClickListener(this));

            //Live Sessions View All Click
            mSeeMoreLiveSessions.setOnClickListener(new SeeMoreLiveSessionsClickListener(this));

        } catch (Exception e) {
            LogUtils.logError(TAG, "onCreateView e *==" + e);
            Toast.makeText(mContext, mContext.getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
        return view;

    }

    /* Remove extra Menus */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater _menuInflater)
    {
         super.onCreateOptionsMenu(menu, _menuInflater);
         // Called after super, so every item already in the shared menu, including items the
         // activity added, is removed while this fragment supplies a menu.
         menu.clear();
    }

    /*
     * update banners
     */
    private void loadBanners()
    {
        try
        {
            // The network check comes before the query is built, so offline nothing is sent and a
            // toast is shown instead.
            if(NetworkUtils.isNetworkAvailable(getContext()))
            {
                ParseQuery<ParseObject> getQuery = ParseQuery.getQuery("elearning_Banners");
                getQuery.whereEqualTo("IsActive", true);
                // createWithoutData builds a pointer from the class name and object id without
                // fetching it, so only banners linked to that config row and flagged active match.
                getQuery.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                LogUtils.logInfo(TAG, "I/P getBanners CLM_APP_ID*==kZF05Q6YgV");

                // The query runs off the main thread; the result reaches BannersCallback, which
                // holds a reference to this fragment.
                getQuery.findInBackground(new BannersCallback(this));
            }
            else
            {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // The error is logged and shown only when isAdded() returns true.
            if(isAdded())
            {
                LogUtils.logError(TAG, "getBanners e *==" + e);
                Toast.makeText(mContext, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * update course data
     */
    private void loadCourses()
    {
        try
        {
            if(NetworkUtils.isNetworkAvailable(getContext()))
            {
                //define course parse object
                ParseQuery<ParseObject> getQuery = ParseQuery.getQuery("elearning_Course");

                getQuery.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                // Not-equal-to-true also matches courses whose IsDeleted is false or unset, so
                // only rows explicitly flagged deleted are left out; at most 10 come back.
                getQuery.whereNotEqualTo("IsDeleted",true);
                getQuery.setLimit(10);

                // The selector is the literal "createdasc", so courses are ordered by createdAt
                // ascending, oldest first; any string matching no label falls to updatedAt
                // descending.
                switch ("createdasc")
                {
                    case "CourseTitleansending":
                        getQuery.orderByAscending("CourseTitle");
                        break;

                    case "CourseTitledesending":
                        getQuery.orderByDescending("CourseTitle");
                        break;

                    case "createdasc":
                        getQuery.orderByAscending("createdAt");
                        break;

                    case "createddesc":
                        getQuery.orderByDescending("createdAt");
                        break;

                    case "ModifiedAtansending":
                        getQuery.orderByAscending("updatedAt");
                        break;

                    default:
                        getQuery.orderByDescending("updatedAt");
                        break;
                }

                LogUtils.logInfo(TAG, "I/P getCourses *==");

                // The shimmer is started and shown just before the asynchronous query so the
                // section has a placeholder while results load.
                sfCourse.startShimmer();
                sfCourse.setVisibility(View.VISIBLE);

                getQuery.findInBackground(new CoursesCallback(this));

            }
            else
            {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            LogUtils.logError(TAG, "getCourses e *==" + e);
            Toast.makeText(mContext, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads up to 10 free tests by OR-ing two sub-queries on test_TestInfo, published tests still
     * open or any Folder entry, then ANDs further rules onto the combined query.
     */
    final void loadFreeTests(){

        try
        {
            if(NetworkUtils.isNetworkAvailable(getContext()))
            {
                ParseQuery<ParseObject> query1 = ParseQuery.getQuery("test_TestInfo");
                // new Date() is read once when the query is built; a test whose TestToDate is an
                // hour ago at that moment fails this branch but can still match as a Folder.
                query1.whereGreaterThan("TestToDate", new Date());
                query1.whereEqualTo("IsPublished", true);

                ParseQuery<ParseObject> query2 = ParseQuery.getQuery("test_TestInfo");
                query2.whereEqualTo("Type", "Folder");

                List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
                queries.add(query1);
                queries.add(query2);

                // Parse requires every sub-query of an or() to target the same class, which both
                // do; the constraints after this line apply to both branches.
                ParseQuery<ParseObject> query = ParseQuery.or(queries);
                query.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                // An equality test against null matches entries with no ParentFolder, so only
                // top-level tests and folders are listed.
                query.whereEqualTo("ParentFolder", null);
                // The comparison uses the text of the lbl_free resource, so stored TestPaidType
                // values must equal that string as resolved for the current locale.
                query.whereEqualTo("TestPaidType", mContext.getString(R.string.lbl_free));
                query.whereExists("CoursePtr");
                query.setLimit(10);

                sfTests.startShimmer();
                sfTests.setVisibility(View.VISIBLE);

                query.findInBackground(new FreeTestsCallback(this));

            } else {
                // The isAdded() check matters because getContext() returns null once the fragment
                // is detached, which would make this toast throw.
                if(isAdded()) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e)
        {
            if(isAdded())
            {
                LogUtils.logError(TAG, "getFreeVideos e *==" + e);
                Toast.makeText(mContext, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        }
    }



    /*
     * update video course data
     */
    private void loadFreeVideos()
    {
        try
        {
            if(NetworkUtils.isNetworkAvailable(getContext()))
            {
                ParseQuery<ParseObject> getQuery = ParseQuery.getQuery("elearning_Videos");

                getQuery.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                getQuery.whereEqualTo("VideoPaidType", mContext.getString(R.string.lbl_free));
                // null is in the allowed list, so videos with no Type value also pass the filter
                // alongside the five named types.
                getQuery.whereContainedIn("Type", Arrays.asList("Video","Hlss3"
                        ,null,"Vim","Original","Folder") );
                // include() makes the server return the full course and subject objects in the
                // same response instead of bare pointers.
                getQuery.include("CoursePtr");
                getQuery.include("SubjectsPtr");
                getQuery.whereExists("CoursePtr");
                // Only top-level entries are listed; items inside a folder are left out.
                getQuery.whereEqualTo("ParentFolder", null);
                getQuery.setLimit(10);

                // As in loadCourses, the literal selector always applies createdAt ascending
                // ordering.
                switch ("createdasc")
                {
                    case "VideoNameansending":
                        getQuery.orderByAscending("VideoName");
                        break;

                    case "VideoNamedesending":
                        getQuery.orderByDescending("VideoName");
                        break;

                    case "createdasc":
                        getQuery.orderByAscending("createdAt");
                        break;

                    case "createddesc":
                        getQuery.orderByDescending("createdAt");
                        break;

                    case "ModifiedAtansending":
                        getQuery.orderByAscending("updatedAt");
                        break;

                    default:
                        getQuery.orderByDescending("updatedAt");
                        break;
                }
                LogUtils.logInfo(TAG, "I/P getFreeVideos *==");

                sfVideos.startShimmer();
                sfVideos.setVisibility(View.VISIBLE);

                getQuery.findInBackground(new FreeVideosCallback(this));

            }
            else
            {
                if(isAdded())
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            if(isAdded())
            {
                LogUtils.logError(TAG, "getFreeVideos e *==" + e);
                Toast.makeText(mContext, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lists up to 10 Session or Interactive entries whose start time is no earlier than one hour
     * before now, nearest start first.
     */
    final void loadLiveSessions()
    {
        try
        {
            if(NetworkUtils.isNetworkAvailable(getContext()))
            {
                ParseQuery<ParseObject> getQuery = ParseQuery.getQuery("elearning_Videos");

                getQuery.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                getQuery.whereContainedIn("Type", Arrays.asList("Session","Interactive"));
                Date currentDate = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                // For example, at 10:00 the cut-off becomes 09:00, so a session that began at
                // 09:20 is still listed and one from 08:50 is not.
                calendar.add(Calendar.HOUR,-1);
                Date dt = calendar.getTime();
                getQuery.whereGreaterThanOrEqualTo("StartDateTime",dt);
                getQuery.include("CoursePtr");
                getQuery.include("SubjectsPtr");
                getQuery.whereExists("CoursePtr");
                getQuery.setLimit(10);
                // Ascending StartDateTime combined with the limit of 10 returns the ten sessions
                // with the earliest starts at or after the cut-off.
                getQuery.orderByAscending("StartDateTime");
                LogUtils.logInfo(TAG, "I/P getLiveSessions *==");

                sfLiveSessions.startShimmer();
                sfLiveSessions.setVisibility(View.VISIBLE);

                getQuery.findInBackground(new LiveSessionsCallback(this));

            }
            else
            {
                if(isAdded())
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            if(isAdded())
            {
                LogUtils.logError(TAG, "getLiveSessions e *==" + e);
                Toast.makeText(mContext, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches misc categories for the same AppId; no setLimit is called, so the Parse default
     * result count applies.
     */
    final void loadMiscellCategories()
    {
        try
        {
            if(NetworkUtils.isNetworkAvailable(getContext()))
            {
                ParseQuery<ParseObject> getQuery = ParseQuery.getQuery("elearning_MiscellCategories");

                getQuery.whereEqualTo("AppId", ParseObject.createWithoutData("elearning_BuildConfig", "kZF05Q6YgV"));
                // The literal selector applies createdAt ascending ordering here too.
                switch ("createdasc")
                {
                    case "CatNameansending":
                        getQuery.orderByAscending("CatName");
                        break;

                    case "CatNamedesending":
                        getQuery.orderByDescending("CatName");
                        break;

                    case "createdasc":
                        getQuery.orderByAscending("createdAt");
                        break;

                    case "createddesc":
                        getQuery.orderByDescending("createdAt");
                        break;

                    case "ModifiedAtansending":
                        getQuery.orderByAscending("updatedAt");
                        break;

                    default:
                        getQuery.orderByDescending("updatedAt");
                        break;
                }
                LogUtils.logInfo(TAG, "I/P getMiscellCategories *==");

                //load Miscell Categories data

                sfCMaterials.startShimmer();
                sfCMaterials.setVisibility(View.VISIBLE);

                getQuery.findInBackground(new MiscCategoriesCallback(this));

            }
            else
                {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                    }
        }
        catch (Exception e) {
            if(isAdded())
            {
                LogUtils.logError(TAG, "getMiscellCategories e *==" + e);
                Toast.makeText(mContext, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity title is set once the view exists, using the app_name string resource.
        super.onViewCreated(view, savedInstanceState);
        /* Set Title */
         getActivity().setTitle(getString(com.razorpay.R.string.app_name));
    }

    // Image slider pager adapter
    class ImageSliderAdapter extends PagerAdapter
    {
         /**
          * Used both for the inflater and as the Picasso context for every page.
          */
         Context context;

         LayoutInflater inflater;

         /**
          * The list is kept by reference; getCount and instantiateItem both read it, so it must
          * not be null.
          */
         List<ParseObject> items;

         /**
          * Left null unless placeholders were requested; when set, it holds three drawables
          * indexed by page position, covering positions 0 to 2.
          */
         int[] placeholders;

        public ImageSliderAdapter(@NonNull Context context, List<ParseObject> objects, boolean withPlaceHolders)
        {
             this.context = context;

             inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

             items = objects;

             /* Place holders for image slider */
             if (withPlaceHolders)
             {
                 placeholders = new int[]
                         {
                         R.drawable.default_ph_one,
                         R.drawable.default_ph_two,
                         R.drawable.default_ph_three,
                         };
             }

        }

        @Override
        public int getCount()
        {
          // One slider page per banner object; an empty list gives a pager with no pages.
          return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            try {
                // instantiateItem returns the page view itself as the key object, so a page
                // matches its key only by identity; a failed cast is logged and yields false.
                return view == (RelativeLayout) object;
            } catch (Exception e)
            {
                LogUtils.logError(TAG, "isViewFromObject e *==" + e);
            }
            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            View view = null;
            try
            {
                // Inflated without attaching, then added to the container explicitly below,
                // because PagerAdapter expects instantiateItem to add the page itself.
                view = inflater.inflate(R.layout.img_slider_item, container, false);
                //Reference Image View
                ImageView imageView = view.findViewById(R.id.imageView);
                //Set Scale Type
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //Object
                ParseObject object = items.get(position);

                // Without placeholders every page shows the app logo while its ImgUrl loads; with
                // them, page n uses placeholders[n].
                if (placeholders == null)
                {
                    //Image URL
                    Picasso.with(context).load(object.getString("ImgUrl")).placeholder(R.drawable.app_logo).into(imageView);
                }
                else
                {
                    Picasso.with(context).load(object.getString("ImgUrl")).placeholder(placeholders[position]).into(imageView);
                }

                //Add to container
                container.addView(view);
            }
            catch (Exception e)
            {
                // On failure the method returns whatever view it had, null if inflation failed,
                // possibly not added to the container.
                LogUtils.logError(TAG, "instantiateItem e *==" + e);
            }
            // Return View
            return view;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            try
            {
                // Removes the same view that instantiateItem added, since that view was returned
                // as the key object.
                container.removeView((RelativeLayout) object);
            }
            catch (Exception e)
            {
                LogUtils.logError(TAG, "destroyItem e *==" + e);
            }
        }

    } // [Image Slider Adapter]

    /*
     * Show session closed dialog
     */
    final void showLogoutDialog()
    {
        // The builder is created once and reused, but title, message and button are set again and
        // a new dialog is built on every call.
        try
        {
            if (logoutAlertDialogBuilder == null)
                logoutAlertDialogBuilder = new AlertDialog.Builder(mContext);

            logoutAlertDialogBuilder.setTitle(getResources().getString(R.string.navigation_logout));

            // setCancelable(false) blocks dismissal by back press or outside touch, so only the OK
            // button closes it; its LogoutListener receives this fragment.
            logoutAlertDialogBuilder.setMessage(getResources().getString(R.string.session_closed))
                    .setCancelable(false)
                    .setPositiveButton(R.string.lbl_ok, new LogoutListener(this));

            logoutAlertDialog = logoutAlertDialogBuilder.create();

            // The dialog was created just above, so the isShowing check only guards the show()
            // call on this new dialog.
            if (logoutAlertDialog != null && !logoutAlertDialog.isShowing())
                logoutAlertDialog.show();
        }
        catch (Exception e)
        {
            // Failures are logged only when isAdded() returns true.
            if(isAdded())
                LogUtils.logError(TAG, "sessionClosedDialog e *==" + e);
        }


    }


}
