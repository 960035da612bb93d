/*
 * Collects a layout's animations and groups them by target. addAnimations picks a builder by each
 * spec's type from a static registry of eleven builders and queues every wrapper it builds.
 * buildGroups then turns the queue into one AnimatorGroup per target and clears the queue.
 * getAnimator, pauseAll and resumeAll see only groups made by the last buildGroups, so specs added
 * after that have no effect until it runs again.
 */
package com.qq.e.dl.anim;

import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.dl.layout.ViewNode;
import com.qq.e.dl.model.AnimationSpec;
import com.qq.e.dl.value.ValueParser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnimationManager {

    private final static Map<Integer, AnimatorWrapper.AnimatorBuilder> BUILDERS = new HashMap<Integer, AnimatorWrapper.AnimatorBuilder>(10);
    /**
     * Evaluated once when the class loads. It is true only above Lollipop and when the data cache
     * holds 1 under that key, with 1 used when the key is absent. The builders read it too, so
     * groups and animators agree.
     */
    final static boolean objectAnimatorSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
            && PluginManager.getInstance().getDataCache().getInt(
            decrypt_string.decrypt(new int[]{56081,117,125,112,127,98}), 1) == 1;

    /**
     * Wrappers waiting for buildGroups. Null until the first addAnimations call, and set back to
     * null after each build.
     */
    private List<AnimatorWrapper> pending;

    private Map<String, AnimatorGroup> animators;

    static {
        BUILDERS.put(1, new AlphaAnimationBuilder());
        BUILDERS.put(2, new ColorAnimationBuilder.BackgroundColorAnimationBuilder());
        BUILDERS.put(3, new ScaleValuesHolder());
        BUILDERS.put(4, new RotationValuesHolder(RotationValuesHolder.ROTATION));
        BUILDERS.put(5, new TranslationValuesHolder());
        BUILDERS.put(6, new IntAnimationBuilder());
        BUILDERS.put(7, new BoundsAnimationBuilder());
        BUILDERS.put(8, new ColorAnimationBuilder.TextColorAnimationBuilder());
        BUILDERS.put(9, new RotationValuesHolder(RotationValuesHolder.ROTATION_X));
        BUILDERS.put(10, new RotationValuesHolder(RotationValuesHolder.ROTATION_Y));
        BUILDERS.put(11, new FlipAnimationBuilder());
    }

    public AnimatorGroup getAnimator(String id) {
        return animators == null ? null : animators.get(id);
    }

    public void buildGroups() {
        // With nothing queued, any groups from an earlier build are kept.
        if (pending == null || pending.size() == 0) {
            return;
        }

        Map<String, AnimatorGroup.Builder> builderMap = new HashMap<String, AnimatorGroup.Builder>();
        // Wrappers with the same target share one group builder in queue order. Example: three
        // specs on target "a" and one on "b" give two groups.
        for (AnimatorWrapper wrapper : pending) {
            String target = wrapper.data.target;
            AnimatorGroup.Builder groupBuilder = builderMap.get(target);
            if (groupBuilder == null) {
                if (objectAnimatorSupported) {
                    groupBuilder = new ObjectAnimatorGroup.Builder(target);
                } else {
                    groupBuilder = new ValueAnimatorGroup.Builder(target);
                }
                builderMap.put(target, groupBuilder);
            }
            groupBuilder.add(wrapper);
        }
        Map<String, AnimatorGroup> groups = new HashMap<String, AnimatorGroup>(builderMap.size());
        for (Map.Entry<String, AnimatorGroup.Builder> builderEntry : builderMap.entrySet()) {
            groups.put(builderEntry.getKey(), builderEntry.getValue().build());
        }
        // The new map replaces the old one rather than merging, so groups from an earlier build
        // are dropped.
        animators = groups;
        pending = null;
    }

    public void addAnimations(AnimationSpec configs[], ViewNode viewNode) {
        if (configs == null || configs.length <= 0 || viewNode == null) {
            return;
        }

        if (pending == null) {
            pending = new LinkedList<AnimatorWrapper>();
        }

        for (AnimationSpec animationSpec : configs) {
            // A type with no registered builder (anything outside 1 to 11) is skipped, including
            // the condition step below.
            AnimatorWrapper.AnimatorBuilder builder = BUILDERS.get(animationSpec.type);
            if (builder == null) {
                continue;
            }
            // A spec whose condition parses as true is also recorded on the view node; the wrapper
            // is built and queued whatever the condition.
            if (ValueParser.toBoolean(animationSpec.getCondition())) {
                viewNode.addSpec(animationSpec);
            }
            // Builders return null when the spec's values are unusable, and such specs are not
            // queued.
            AnimatorWrapper wrapper = builder.build(animationSpec, viewNode);
            if (wrapper != null) {
                pending.add(wrapper);
            }
        }
    }

    public void pauseAll() {
        if (animators == null || animators.size() == 0) {
            return;
        }

        // The groups are iterated in HashMap order, so they pause and resume in no fixed order.
        for (Map.Entry<String, AnimatorGroup> animatorGroup : animators.entrySet()) {
            animatorGroup.getValue().pause();
        }
    }

    public void resumeAll() {
        if (animators == null || animators.size() == 0) {
            return;
        }

        for (Map.Entry<String, AnimatorGroup> animatorGroup : animators.entrySet()) {
            animatorGroup.getValue().resume();
        }
    }
}
