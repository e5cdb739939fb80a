/*
 * Bottom-sheet dialog for choosing tracks of the first renderer in the mapped track info that is a
 * video renderer with at least one track group. init builds a TrackSelectionViewFragment for that
 * renderer from the current parameters and attaches it to the container, either at once if the
 * view exists or later in onCreateView. After the OK button fires the click listener, callers read
 * the chosen state through getIsDisabled and getOverrides, which answer only for that renderer's
 * index.
 */
package talverix.app.download.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import talverix.app.R;

import java.util.Collections;
import java.util.List;

/**
 * Dialog to select tracks.
 */
public class TrackSelectionBottomSheetDialogFragment extends BottomSheetDialogFragment {

  /**
   * Holds the selection for the single renderer picked in init; null until an init call finds one.
   */
  private TrackSelectionViewFragment fragment;
  private DialogInterface.OnClickListener onClickListener;
  private DialogInterface.OnDismissListener onDismissListener;

  /**
   * Index of that renderer, which both getters compare against; it keeps its earlier value (0 at
   * first) when init finds no supported renderer.
   */
  private int rendererIndex;


  /** Returns whether a track selection dialog will have content to display for the given {@code mappedTrackInfo}. */
  public static boolean willHaveContent(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
    // True as soon as one renderer qualifies, e.g. a video renderer with two track groups; false
    // when there are no renderers.
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      if (isSupportedTrackType(mappedTrackInfo, i)) {
        return true;
      }
    }

    return false;
  }

  private static boolean isSupportedTrackType(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
    // A renderer without track groups has nothing to choose, so it is rejected before its type is
    // checked.
    if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) {
      return false;
    }
    return mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO;
  }

  /** Initializes the dialog with a given {@link MappingTrackSelector.MappedTrackInfo}, {@link DefaultTrackSelector.Parameters} and callbacks. */
  public void init(
          MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
          DefaultTrackSelector.Parameters parameters,
          boolean allowAdaptiveSelections,
          boolean allowMultipleOverrides,
          DialogInterface.OnClickListener onClickListener,
          DialogInterface.OnDismissListener onDismissListener) {
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {

      // Only the first supported renderer gets a fragment; the break below ends the scan, so a
      // second video renderer is never offered.
      if (!isSupportedTrackType(mappedTrackInfo, i)) continue;

      TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
      fragment = new TrackSelectionViewFragment();
      // The disabled flag and any existing override come from the current parameters, so the view
      // opens on the selection already in force.
      fragment.init(
              mappedTrackInfo,
              i,
              parameters.getRendererDisabled(i),
              parameters.getSelectionOverride(i, trackGroups),
              allowAdaptiveSelections,
              allowMultipleOverrides
      );
      this.rendererIndex = i;

      break;
    }


    // If the view already exists, the container's old content is replaced. Otherwise onCreateView
    // attaches the fragment.
    if(getView() != null) {
      FrameLayout p = getView().findViewById(R.id.container);
      p.removeAllViews();

      getChildFragmentManager().beginTransaction()
              .add(R.id.container, fragment)
              .commit();
    }

    // The listeners are stored after the fragment; only the OK button and onDismiss read them.
    this.onClickListener = onClickListener;
    this.onDismissListener = onDismissListener;
  }


  public boolean getIsDisabled(int rendererIndex){
    // Any other index reads as not disabled; for the matching index, init must already have set
    // fragment.
    return this.rendererIndex == rendererIndex && fragment.isDisabled;
  }

  public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex){
    // Other renderers get an empty list, so callers treat them as having no override.
    return this.rendererIndex == rendererIndex
            ? fragment.overrides
            : Collections.emptyList();
  }


  @Override
  public void onDismiss(@NonNull DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    if (onDismissListener != null) {
      // Forwarded after the base dismissal, on every dismiss, including the one the OK button
      // triggers.
      onDismissListener.onDismiss(dialogInterface);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_dialog_download_track_selection, container, false);


    Button btnOK = view.findViewById(R.id.track_selection_dialog_ok_button);
    btnOK.setOnClickListener((view1)->{
      // With no click listener set, OK does nothing and the dialog stays open.
      if (onClickListener != null) {
        onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
      }
    });

    // An init that ran before this view existed left its fragment for here.
    if (fragment != null && !fragment.isAdded()) {
      getChildFragmentManager().beginTransaction()
              .add(R.id.container, fragment)
              .commit();
    }

    return view;
  }
}
