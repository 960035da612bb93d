/*
 * Models one stage of a slide-to-unlock gesture. parseUntilEnd reads its bounds, sound files,
 * three slider layouts, a dragger, a command block and an intent from XML, and sends each child
 * start tag to a parser looked up by tag name. During a drag, updateDrag and syncChildren move the
 * dragger and the layouts by the offset from the point given to setOrigin. setState changes which
 * layouts are shown and plays the matching sound. On release the tracker either snaps back or is
 * moved by a SlideAnimator, which reports through onProgress and cancel to the element stored in
 * release; launchIntent then starts the parsed intent on the main thread and runs the command
 * block.
 */
package com.zk.adengine.lk_unlock;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.CommandBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_sdk.SlideAnimator;
import com.zk.adengine.lk_sdk.interfaces.Callback2;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Listens to the four bound expressions, so the hit rectangle follows their values, and to the
 * animation that release starts.
 */
public class UnlockStep implements Expression.ExpressionListener, SlideAnimator.AnimationListener {

   /**
    * Stays null unless an intent element was parsed, and launchIntent then starts nothing.
    */
   public Intent intent;
   public UnlockDragger dragger;
   public CommandBlock actionHandler;
   private AdScreen context;
   private RectF bounds;
   private float originX;
   private float originY;
   private float deltaX;
   private float deltaY;
   /**
    * Starts at -1, outside 0 to 2, so the first setState call with 0, 1 or 2 always runs its
    * branch.
    */
   private int state;
   private String startAnimName;
   private String middleAnimName;
   private String endAnimName;
   private UnlockLayout startSlider;
   private UnlockLayout middleSlider;
   private UnlockLayout endSlider;
   private Expression leftExpr;
   private Expression topExpr;
   private Expression widthExpr;
   private Expression heightExpr;
   /**
    * Length of the offset at release; onProgress divides by it, and release starts no animation
    * when it is zero.
    */
   private float totalDistance;
   /**
    * Offset captured at release and scaled by the progress fraction in onProgress.
    */
   private float startOffsetX;
   private float startOffsetY;
   /**
    * Set only in release on the animated path; cancel and onProgress call it without a null check.
    */
   private UnlockElement callback;
   private HashMap<String, Callback2<XmlPullParser, Void>> elementHandlers;

   public UnlockStep(AdScreen screen) {
      this.context = screen;
      this.bounds = new RectF();
      this.state = -1;
      this.initHandlers();
   }

   private void parseIntentUri(XmlPullParser parser) {
      // The plain URI attribute is tried first, and the two-part form is read only when it is
      // absent; the parsed intent is cloned before it is stored.
      String uri = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{17943, 121, 118, 122, 114}));
      try {
         if (uri != null) {
            this.intent = (Intent)Intent.parseUri(uri, 0).clone();
         } else {
            String uriWithFallback = parser.getAttributeValue(
               null,
               decrypt_string.decrypt(new int[]{31247, 124, 106, 99, 106, 108, 123, 70, 97, 123, 106, 97, 123})
            );
            if (uriWithFallback == null) {
               return;
            }

            // The string holds two URIs around a marker: the first ends one character before the
            // marker, because the substring end is markerIndex - 1, and the second starts at the
            // marker itself. With the marker at index 40, characters 0 to 38 form the primary URI.
            int markerIndex = uriWithFallback.lastIndexOf(decrypt_string.decrypt(new int[]{31855, 76, 38, 1, 27, 10, 1, 27}));
            Intent primary = Intent.parseUri(uriWithFallback.substring(0, markerIndex - 1), 0);
            // when no activity resolves the first intent, the part from the marker on is used instead
            this.intent = (Intent)(this.context.context.getPackageManager().queryIntentActivities(primary, 0).isEmpty()
               ? Intent.parseUri(uriWithFallback.substring(markerIndex), 0)
               : primary).clone();
         }
      } catch (URISyntaxException e) {
         // A malformed URI leaves this.intent as the empty Intent that parseIntentElement created,
         // so parseIntentFields still fills it in.
         e.printStackTrace();
      }
   }

   private void parseIntentElement(XmlPullParser parser) {
      // A fresh Intent exists before any URI is read, so parseIntentFields has an object to fill
      // even when no URI attribute is present; a parsed URI replaces it.
      this.intent = new Intent();
      this.parseIntentUri(parser);
      this.parseIntentFields(parser);
   }

   private void parseIntentFields(XmlPullParser parser) {
      // Flags are added rather than set, so they combine with any flags the parsed URI already
      // carried.
      this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      String action = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26516, 245, 247, 224, 253, 251, 250}));
      if (action != null) {
         this.intent.setAction(action);
      }

      String data = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59289, 236, 235, 240}));
      if (data != null) {
         this.intent.setData(Uri.parse(data));
      }

      String type = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{64591, 59, 54, 63, 42}));
      if (type != null) {
         this.intent.setType(type);
      }

      String category = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61518, 45, 47, 58, 43, 41, 33, 60, 55}));
      if (category != null) {
         this.intent.addCategory(category);
      }

      String packageName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60954, 106, 123, 121, 113, 123, 125, 127}));
      String className = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{27849, 170, 165, 168, 186, 186}));
      // The component is set only when both the package and the class attribute exist; one without
      // the other is ignored.
      if (packageName != null && className != null) {
         this.intent.setClassName(packageName, className);
      }
   }

   private void parseStartSlider(XmlPullParser parser) {
      this.startSlider = new UnlockLayout(this.context);
      // If the layout fails to parse up to its closing tag, the field goes back to null, and each
      // later use of it checks for null.
      if (!this.startSlider.parseUntil(parser, decrypt_string.decrypt(new int[]{61377, 143, 174, 179, 172, 160, 173, 146, 181, 160, 181, 164}))) {
         this.startSlider = null;
      }
   }

   private void parseDragger(XmlPullParser parser) {
      this.dragger = new UnlockDragger(this.context);
      // A failed parse leaves dragger null, and getOffsetX and getOffsetY then fall back to the
      // deltas that updateDrag stores.
      if (!this.dragger.parseUntil(parser, decrypt_string.decrypt(new int[]{44953, 201, 248, 237, 241}))) {
         this.dragger = null;
      }
   }

   private void parseEndSlider(XmlPullParser parser) {
      this.endSlider = new UnlockLayout(this.context);
      if (!this.endSlider.parseUntil(parser, decrypt_string.decrypt(new int[]{13011, 131, 161, 182, 160, 160, 182, 183, 128, 167, 178, 167, 182}))) {
         this.endSlider = null;
      }
   }

   private void initHandlers() {
      this.elementHandlers = new HashMap<>();
      // Each entry maps a child tag name to the method that consumes that element. parseUntilEnd
      // ignores tags with no entry, and a repeated element replaces the object built for the
      // earlier one.
      this.elementHandlers.put(decrypt_string.decrypt(new int[]{57649, 127, 94, 67, 92, 80, 93, 98, 69, 80, 69, 84}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void call(XmlPullParser parser) {
            UnlockStep.this.parseStartSlider(parser);
            return null;
         }
      });
      this.elementHandlers.put(decrypt_string.decrypt(new int[]{22872, 8, 42, 61, 43, 43, 61, 60, 11, 44, 57, 44, 61}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void call(XmlPullParser parser) {
            UnlockStep.this.parseEndSlider(parser);
            return null;
         }
      });
      this.elementHandlers.put(decrypt_string.decrypt(new int[]{39117, 159, 168, 172, 174, 165, 168, 169, 158, 185, 172, 185, 168}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void call(XmlPullParser parser) {
            UnlockStep.this.parseMiddleSlider(parser);
            return null;
         }
      });
      this.elementHandlers.put(decrypt_string.decrypt(new int[]{53246, 174, 159, 138, 150}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void call(XmlPullParser parser) {
            UnlockStep.this.parseDragger(parser);
            return null;
         }
      });
      this.elementHandlers.put(decrypt_string.decrypt(new int[]{42853, 49, 23, 12, 2, 2, 0, 23}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void call(XmlPullParser parser) {
            UnlockStep.this.parseActionHandler(parser);
            return null;
         }
      });
      this.elementHandlers.put(decrypt_string.decrypt(new int[]{7262, 23, 48, 42, 59, 48, 42}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void call(XmlPullParser parser) {
            UnlockStep.this.parseIntentElement(parser);
            return null;
         }
      });
   }

   private void parseMiddleSlider(XmlPullParser parser) {
      this.middleSlider = new UnlockLayout(this.context);
      if (!this.middleSlider.parseUntil(parser, decrypt_string.decrypt(new int[]{27634, 160, 151, 147, 145, 154, 151, 150, 161, 134, 147, 134, 151}))) {
         this.middleSlider = null;
      }
   }

   private void parseActionHandler(XmlPullParser parser) {
      this.actionHandler = new CommandBlock(this.context);
      // On failure the block is dropped, so launchIntent has no command block to execute.
      if (!this.actionHandler.parse(parser, decrypt_string.decrypt(new int[]{28536, 44, 10, 17, 31, 31, 29, 10}))) {
         this.actionHandler = null;
      }
   }

   /**
    * Reached from setState for any state other than 0, 1 and 2.
    */
   private void endAll() {
      if (this.startSlider != null) {
         this.startSlider.hideElements(true);
      }

      if (this.endSlider != null) {
         this.endSlider.hideElements(true);
      }

      if (this.middleSlider != null) {
         this.middleSlider.hideElements(true);
      }
   }

   private void resetToStart() {
      // The start layout is shown only when it is not already enabled, so entering the state again
      // does not show it twice.
      if (this.startSlider != null && !this.startSlider.isEnabled()) {
         this.startSlider.showElements();
      }

      if (this.endSlider != null) {
         this.endSlider.hideElements(true);
      }

      if (this.middleSlider != null) {
         this.middleSlider.hideElements(true);
      }

      // The sound path was made absolute and preloaded in parseUntilEnd.
      if (this.startAnimName != null) {
         this.context.playbackCache.playSound(this.startAnimName, 1.0F, false, false);
      }
   }

   private void resetToMiddle() {
      // State 1 shows endSlider and hides the other two, but only when endSlider exists and is not
      // enabled; the sound plays either way.
      if (this.endSlider != null && !this.endSlider.isEnabled()) {
         this.endSlider.showElements();
         if (this.startSlider != null) {
            this.startSlider.hideElements(true);
         }

         if (this.middleSlider != null) {
            this.middleSlider.hideElements(true);
         }
      }

      if (this.endAnimName != null) {
         this.context.playbackCache.playSound(this.endAnimName, 1.0F, false, false);
      }
   }

   private void resetToEnd() {
      boolean hide;
      if (this.middleSlider != null && !this.middleSlider.isEnabled()) {
         this.middleSlider.showElements();
         if (this.startSlider != null) {
            this.startSlider.hideElements(true);
         }

         UnlockLayout end = this.endSlider;
         // this.state still holds the previous state here, because setState stores the new value
         // only after this method returns. The argument passed to endSlider therefore depends on
         // whether the step came from state 1.
         if (this.state == 1) {
            hide = false;
         } else {
            hide = true;
         }

         if (end != null) {
            end.hideElements(hide);
         }
      }

      if (this.middleAnimName != null) {
         this.context.playbackCache.playSound(this.middleAnimName, 1.0F, false, false);
      }
   }

   @Override
   public void cancel() {
      // Called from the animator; it resets the element that release stored.
      this.callback.reset();
   }

   @Override
   public void onProgress(float distance) {
      // Moves the tracker in proportion to the distance. With totalDistance 50, a start offset of
      // (30, 40) and distance 25, the fraction is 0.5 and the tracker goes to the origin plus (15,
      // 20).
      float fraction = distance / this.totalDistance;
      this.callback.updateTracker(this.originX + this.startOffsetX * fraction, this.originY + this.startOffsetY * fraction, true);
   }

   public void setOrigin(float x, float y) {
      this.originX = x;
      this.originY = y;
   }

   public void release(float duration, float speed, UnlockElement element, float[] values) {
      // The flag is set on every release, before either branch.
      this.context.hasNoAudio = true;
      // -1 snaps the tracker straight back to its origin
      if (duration == -1.0F) {
         element.updateTracker(this.originX, this.originY, true);
         element.reset();
      } else {
         float minDuration = duration;
         // Floors both inputs: a duration of 40 becomes 100 and a speed of 3 becomes 10, while
         // larger values pass through unchanged.
         if (duration < 100.0F) {
            minDuration = 100.0F;
         }

         float minSpeed = speed;
         if (speed < 10.0F) {
            minSpeed = 10.0F;
         }

         this.callback = element;
         // Length of the current offset vector, so offsets 30 and 40 give 50. A zero length means
         // the tracker already sits at the origin, so the element is reset without an animation.
         float distance = (float)Math.sqrt((double)(this.getOffsetX() * this.getOffsetX() + this.getOffsetY() * this.getOffsetY()));
         this.totalDistance = distance;
         if (distance != 0.0F) {
            this.startOffsetX = this.getOffsetX();
            this.startOffsetY = this.getOffsetY();
            distance = this.totalDistance;
            (new SlideAnimator()).start(minDuration, minSpeed, distance, this, values);
         } else {
            this.callback.reset();
         }

      }
   }

   public void updateDrag(float x, float y, boolean notify) {
      // Deltas are measured from the point given to setOrigin, so setOrigin must be called first
      // for them to be meaningful.
      this.deltaX = x - this.originX;
      this.deltaY = y - this.originY;
      if (this.dragger != null) {
         // Only the dragger gets the offset here; the slider layouts move separately in
         // syncChildren.
         this.dragger.updateOffset(this.deltaX, this.deltaY, notify);
      }

   }

   public void setState(int newState) {
      // Calls with the current state are ignored, so show, hide and sound run once per change.
      if (this.state != newState) {
         if (newState != 0) {
            if (newState != 1) {
               if (newState != 2) {
                  this.endAll();
               } else {
                  this.resetToEnd();
               }
            } else {
               this.resetToMiddle();
            }
         } else {
            this.resetToStart();
         }

         // Stored after the branch has run, which resetToEnd relies on to see the old state.
         this.state = newState;
      }
   }

   @Override
   public void onValueChanged(String name, float value) {
      // name and value are not used; any change rebuilds the whole rectangle. Left 10, top 20,
      // width 50 and height 30 give right 60 and bottom 50. Callbacks that arrive before all four
      // expressions exist are skipped.
      if (this.leftExpr != null && this.topExpr != null && this.widthExpr != null && this.heightExpr != null) {
         this.bounds
            .set(this.leftExpr.getValue(), this.topExpr.getValue(), this.leftExpr.getValue() + this.widthExpr.getValue(), this.topExpr.getValue() + this.heightExpr.getValue());
      }
   }

   public boolean parseUntilEnd(XmlPullParser parser, String endTag) {
      try {
         // Each bound expression takes its text from an attribute, defaults to 0 and reports
         // changes to this step.
         this.leftExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{41030, 62})), 0.0F, this, true);
         this.topExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{35215, 246})), 0.0F, this, true);
         this.widthExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54859, 60})), 0.0F, this, true);
         this.heightExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{37537, 201})), 0.0F, this, true);
         // The rectangle is set here once directly, because later updates arrive only through
         // onValueChanged.
         this.bounds.set(this.leftExpr.getValue(), this.topExpr.getValue(), this.leftExpr.getValue() + this.widthExpr.getValue(), this.topExpr.getValue() + this.heightExpr.getValue());

         this.startAnimName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{10649, 247, 246, 235, 244, 248, 245, 202, 246, 236, 247, 253}));
         if (this.startAnimName != null) {
            // Sound paths are made absolute against the screen's base directory and loaded now, so
            // the reset methods can play them during a drag.
            this.startAnimName = this.context.baseDir + this.startAnimName;
            this.context.playbackCache.loadSound(this.startAnimName);
         }

         this.endAnimName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{28590, 222, 220, 203, 221, 221, 203, 202, 253, 193, 219, 192, 202}));
         if (this.endAnimName != null) {
            this.endAnimName = this.context.baseDir + this.endAnimName;
            this.context.playbackCache.loadSound(this.endAnimName);
         }

         this.middleAnimName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54919, 245, 226, 230, 228, 239, 226, 227, 212, 232, 242, 233, 227}));
         if (this.middleAnimName != null) {
            this.middleAnimName = this.context.baseDir + this.middleAnimName;
            this.context.playbackCache.loadSound(this.middleAnimName);
         }

         while (true) {
            int event = parser.next();
            // Event codes follow XmlPullParser: 1 is END_DOCUMENT and fails the parse, 2 is
            // START_TAG and goes to a handler, and 3 is END_TAG, which ends the parse only when
            // its name matches endTag.
            if (event == 1) {
               return false;
            }

            if (event != 2) {
               if (event == 3 && parser.getName().equals(endTag)) {
                  return true;
               }
            } else {
               Callback2<XmlPullParser, Void> handler = this.elementHandlers.get(parser.getName());
               if (handler != null) {
                  handler.call(parser);
               }
            }
         }
      } catch (Throwable e) {
         // Any exception or error, including one thrown by a child parser or by the intent URI
         // handling, makes the whole step fail to parse.
         e.printStackTrace();
         return false;
      }
   }

   public boolean contains(float x, float y) {
      // Both the point and the bounds are rounded by adding 0.5 and truncating, and the edges
      // count as inside. With left 10.4 and right 20.6 the range is 10 to 21, so x = 21.3 rounds
      // to 21 and is inside.
      x = (float)((int)(x + 0.5F));
      y = (float)((int)(y + 0.5F));
      RectF rect = this.bounds;
      boolean inside = true;
      float low = (float)((int)(rect.left + 0.5F));
      float high = (float)((int)(rect.right + 0.5F));
      if (x < low || x > high) {
         inside = false;
      }

      low = (float)((int)(rect.top + 0.5F));
      high = (float)((int)(rect.bottom + 0.5F));
      if (!inside || y < low || y > high) {
         inside = false;
      }

      return inside;
   }

   public float getRight() {
      // Left expression value plus the current horizontal offset; it needs parseUntilEnd to have
      // created leftExpr.
      return this.leftExpr.getValue() + this.getOffsetX();
   }

   public float getBottom() {
      return this.topExpr.getValue() + this.getOffsetY();
   }

   public float getOffsetX() {
      // With a dragger, the offset is the dragger's position minus the left bound; otherwise it is
      // the raw delta from updateDrag.
      return this.dragger != null ? this.dragger.getX() - this.leftExpr.getValue() : this.deltaX;
   }

   public float getOffsetY() {
      return this.dragger != null ? this.dragger.getY() - this.topExpr.getValue() : this.deltaY;
   }

   public int getState() {
      return this.state;
   }

   public void syncChildren() {
      if (this.startSlider != null) {
         // All three layouts get the same offset, taken from getOffsetX and getOffsetY, so they
         // follow the dragger when one exists.
         this.startSlider.updateElements(this.getOffsetX(), this.getOffsetY());
      }

      if (this.endSlider != null) {
         this.endSlider.updateElements(this.getOffsetX(), this.getOffsetY());
      }

      if (this.middleSlider != null) {
         this.middleSlider.updateElements(this.getOffsetX(), this.getOffsetY());
      }

   }

   public void launchIntent() {
      if (this.intent != null) {
         (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
               try {
                  UnlockStep.this.context.playbackCache.startActivity(UnlockStep.this.intent);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         });
      }

      if (this.actionHandler != null) {
         // The command block runs at once on the caller's thread, so it can run before the posted
         // activity start.
         this.actionHandler.execute();
      }

   }
}
