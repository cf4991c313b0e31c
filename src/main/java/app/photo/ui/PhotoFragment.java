/*
 * Shows one image, whose URL comes from the "extra_url" argument, in a PhotoView loaded through
 * Glide, and switches between loading, error and image states. The host, if it implements
 * Listener, supplies optional RequestOptions and receives clicks on the loading view and the
 * photo; a tap on the error view retries. Views are bound in onViewCreated, the first load starts
 * in onActivityCreated, and the fragment itself is the Glide RequestListener whose callbacks hide
 * the loading view and show the error view only on failure.
 */
package app.photo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.glide.GlideRequest;

import com.github.chrisbanes.photoview.PhotoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import e.w.Helpers;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class PhotoFragment extends Fragment implements RequestListener {

    /**
     * Implemented by the host context; bound in onAttach and dropped in onDetach.
     */
    public interface Listener {
        @Nullable
        RequestOptions getTransformation();

        void onClickLoadingView(View view);

        void onPhotoClick(View view, String url);

        /**
         * 处理了返回true，没有处理返回false
         */
        boolean onPhotoLongClick(View view, String url);
    }

    /**
     * Null when the fragment has no arguments.
     */
    public String url;
    public ViewGroup loadingView;
    public ViewGroup errorView;
    public PhotoView photoView;

    public Listener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement Listener leaves listener null, so clicks on the loading
        // view and photo do nothing and loadImage takes the DATA cache branch.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("extra_url");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.god_photo_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // loadImage reads these fields, so it is first called from onActivityCreated, after this
        // method has set them.
        loadingView = view.findViewById(ViewIds.loadingContainer);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the handler body in each click
                // listener.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Copied to a local so the null check and the call see the same reference.
                Listener l = listener;
                if (l != null) {
                    l.onClickLoadingView(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        errorView = view.findViewById(ViewIds.errorContainer);
        // Tapping the error view reruns the whole load, which shows the loading view again first.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadImage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        photoView = view.findViewById(ViewIds.icon);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Listener l = listener;
                if (l != null) {
                    l.onPhotoClick(v, url);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Listener l = listener;
                // Without a listener the long click is reported as not consumed.
                return l != null && l.onPhotoLongClick(v, url);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial load; it runs after onViewCreated, so the views are already bound.
        loadImage();
    }

    public final void loadImage() {
        // Reset state: loading visible and error hidden until one of the callbacks below changes
        // them.
        Helpers.setVisibility(loadingView, View.VISIBLE);
        Helpers.setVisibility(errorView, View.GONE);
        RequestManager requestManager = Helpers.glideWith(this);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        requestBuilder.load(url);
        // The cast requires Helpers.glideWith to return a manager whose builders are GlideRequest;
        // otherwise a ClassCastException is thrown here.
        GlideRequest request = (GlideRequest) requestBuilder;
        // replace any earlier request listeners with this fragment
        request.listener(this);
        RequestOptions transformation;
        // getTransformation is called once per load; a null result falls back to the default
        // branch.
        if (listener != null && (transformation = listener.getTransformation()) != null) {
            request.apply(transformation).into(photoView);
        } else {
            // DiskCacheStrategy.DATA keeps only the original fetched data in the disk cache, not
            // transformed results.
            request.diskCacheStrategy(DiskCacheStrategy.DATA).into(photoView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the displayed image so the view no longer holds it once the fragment is destroyed.
        photoView.setImageBitmap(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the handlers and loadImage see null and skip the host.
        listener = null;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                     DataSource dataSource, boolean isFirstResource) {
        Helpers.setVisibility(loadingView, View.GONE);
        Helpers.setVisibility(errorView, View.GONE);
        // Returning false lets Glide still deliver the resource to photoView.
        return false;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                           Target target, boolean isFirstResource) {
        Helpers.setVisibility(loadingView, View.GONE);
        Helpers.setVisibility(errorView, View.VISIBLE);
        // Returning false leaves Glide's own failure handling for the target in place; the error
        // view stays visible for a tap to retry.
        return false;
    }
}
