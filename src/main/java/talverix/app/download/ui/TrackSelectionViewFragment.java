/*
 * Adapts one renderer's tracks from the mapped-track form to the Tracks.Group form that
 * TrackSelectionView takes, shows them, and turns each change back into SelectionOverride entries
 * keyed by group index. init must run before the view is created, since onCreateView reads the
 * groups and settings it fills. After that, the public isDisabled and overrides fields hold the
 * user's latest choice.
 */
package talverix.app.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the tracks of one renderer in a TrackSelectionView and keeps the user's choice in
 * {@link #isDisabled} and {@link #overrides}.
 */
public class TrackSelectionViewFragment extends Fragment implements TrackSelectionView.TrackSelectionListener {

    private TrackGroupArray trackGroups;
    private List<Tracks.Group> groups;
    private Map<TrackGroup, TrackSelectionOverride> initialOverrides;
    private boolean allowAdaptiveSelections;
    private boolean allowMultipleOverrides;

    /**
     * Public so the code that created the fragment can read the current choice; updated on every
     * change in the view.
     */
    public boolean isDisabled;
    public List<SelectionOverride> overrides;

    public void init(
            MappedTrackInfo mappedTrackInfo,
            int rendererIndex,
            boolean initialIsDisabled,
            @Nullable SelectionOverride initialOverride,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
        this.allowMultipleOverrides = allowMultipleOverrides;
        isDisabled = initialIsDisabled;
        // Starts with at most one override; onTrackSelectionChanged replaces the list rather than
        // modifying it, so the immutable empty or singleton list is never written to.
        overrides = initialOverride == null
                ? Collections.emptyList()
                : Collections.singletonList(initialOverride);

        // TrackSelectionView takes Tracks.Group and TrackSelectionOverride, so the renderer's
        // groups and the initial override are converted to that form.
        trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        groups = new ArrayList<>();
        initialOverrides = new HashMap<>();
        // Copies in the per-track support flags for each group. The selected flags are all false
        // because the view takes the initial choice from initialOverrides instead.
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int[] trackSupport = new int[group.length];
            for (int t = 0; t < group.length; t++) {
                trackSupport[t] = mappedTrackInfo.getTrackSupport(rendererIndex, g, t);
            }
            // Passing false leaves tracks that exceed the renderer's capabilities out when judging
            // adaptive support.
            boolean adaptiveSupported = mappedTrackInfo.getAdaptiveSupport(rendererIndex, g, false)
                    != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
            groups.add(new Tracks.Group(group, adaptiveSupported, trackSupport, new boolean[group.length]));
        }
        if (initialOverride != null) {
            // groupIndex must be valid for this renderer's groups, or trackGroups.get throws.
            TrackGroup group = trackGroups.get(initialOverride.groupIndex);
            initialOverrides.put(group, new TrackSelectionOverride(group, Ints.asList(initialOverride.tracks)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TrackSelectionView trackSelectionView = new TrackSelectionView(inflater.getContext());
        // The disable option lets the user turn off the whole renderer, which arrives here as
        // isDisabled.
        trackSelectionView.setShowDisableOption(true);
        trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
        trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
        // A null comparator keeps the tracks in their group order.
        trackSelectionView.init(groups, isDisabled, initialOverrides, /* trackFormatComparator= */ null, this);
        return trackSelectionView;
    }

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
        this.isDisabled = isDisabled;
        // Each change builds a fresh list, finding group indexes by lookup in this renderer's
        // trackGroups; for example, an override on the second group becomes SelectionOverride(1,
        // its track indices).
        this.overrides = new ArrayList<>();
        for (TrackSelectionOverride override : overrides.values()) {
            this.overrides.add(new SelectionOverride(
                    trackGroups.indexOf(override.mediaTrackGroup), Ints.toArray(override.trackIndices)));
        }
    }
}
