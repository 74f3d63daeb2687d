/*
 * Draws a rounded, filled card with a drop shadow behind a ConstraintLayout's children, configured
 * from XML attributes or from density-scaled defaults. initView sets the defaults, then overrides
 * each one from the styleable attributes. dispatchDraw builds the rectangles from the canvas size
 * on every draw and paints the shadow, the fill and an optional stroke before the children. That
 * order keeps the children on top.
 */
package com.example.projectcollection2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.example.projectcollection2.R;

/**
 * 统一控制阴影的 ConstraintLayout，可由 XML 配置颜色、内容区域及阴影细节。
 */
public class CustomShadowView extends ConstraintLayout {

    /**
     * Reused on every draw to avoid allocating per frame; their bounds are reset each time from
     * the canvas size.
     */
    private final RectF shadowRect = new RectF();
    private final RectF contentRect = new RectF();
    private final RectF strokeRect = new RectF();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Offsets, blur and spread are in pixels; spread is also the inset on each side that leaves
     * room for the shadow.
     */
    private int shadowColor;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float shadowBlur;
    private float shadowSpread;

    private float contentStrokeWidth;
    private int contentStrokeColor;
    private int contentFillColor;
    private float contentCornerRadius;

    public CustomShadowView(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CustomShadowView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CustomShadowView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * The density-scaled defaults double as fallbacks for the attribute reads below, so a layout
     * that omits an attribute gets these values.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        final float density = getResources().getDisplayMetrics().density;

        shadowColor = getCompatColor(context, R.color.gray);
        shadowOffsetX = 0;
        shadowOffsetY = 1.5f * density;
        shadowBlur = 3f * density;
        shadowSpread = 0.5f * density;
        contentStrokeWidth = 0 * density;
        contentStrokeColor = Color.TRANSPARENT;
        contentFillColor = Color.WHITE;
        contentCornerRadius = 8 * density;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomShadowView, defStyleAttr, 0);
        try {
            shadowColor = ta.getColor(R.styleable.CustomShadowView_shadowColor, getCompatColor(context, R.color.gray));
            // The X offset defaults to 0, and each pixel-size read rounds the XML dimension to
            // whole pixels.
            shadowOffsetX = ta.getDimensionPixelSize(R.styleable.CustomShadowView_shadowOffsetX, 0);
            // Passing the float defaults through (int) truncates them: at density 2 the defaults
            // become offsetY 3, blur 6 and spread 1, while at density 1.5 spread 0.75 becomes 0
            // and removes the inset.
            shadowOffsetY = ta.getDimensionPixelSize(R.styleable.CustomShadowView_shadowOffsetY, (int) shadowOffsetY);
            shadowBlur = ta.getDimensionPixelSize(R.styleable.CustomShadowView_shadowBlur, (int) shadowBlur);
            shadowSpread = ta.getDimensionPixelSize(R.styleable.CustomShadowView_shadowSpread, (int) (0.5 * density));

            contentStrokeWidth = ta.getDimension(R.styleable.CustomShadowView_contentStrokeWidth, contentStrokeWidth);
            contentStrokeColor = ta.getColor(R.styleable.CustomShadowView_contentStrokeColor, Color.TRANSPARENT);
            contentFillColor = ta.getColor(R.styleable.CustomShadowView_contentFillColor, Color.WHITE);
            contentCornerRadius = ta.getDimension(R.styleable.CustomShadowView_contentCornerRadius, contentCornerRadius);
        } finally {
            ta.recycle();
        }
    }

    private int getCompatColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow shape, and the content over it, are inset by the spread on every side, so
        // the shadow shows in that margin.
        shadowRect.set(
                shadowSpread,
                shadowSpread,
                canvas.getWidth() - shadowSpread,
                canvas.getHeight() - shadowSpread
        );
        // Content shares the shadow's bounds, so the fill exactly covers the shadow-casting shape
        // and only the blurred layer shows around it.
        contentRect.set(shadowRect);

        // The shadow shape is painted in the fill colour, so it matches the content drawn over it.
        shadowPaint.setColor(contentFillColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
        canvas.drawRoundRect(shadowRect, contentCornerRadius, contentCornerRadius, shadowPaint);

        contentPaint.setColor(contentFillColor);
        contentPaint.setStyle(Paint.Style.FILL);
        // Clearing the layer ensures the second fill casts no shadow of its own.
        contentPaint.clearShadowLayer();
        canvas.drawRoundRect(contentRect, contentCornerRadius, contentCornerRadius, contentPaint);

        // Both a positive width and a non-transparent colour are needed; the default width of 0
        // skips the stroke.
        if (contentStrokeWidth > 0 && contentStrokeColor != Color.TRANSPARENT) {
            // The rect is inset from the content by half the width so the stroke stays inside
            // the fill. The radius shrinks by the same half, clamped at 0, to follow the fill.
            // For width 2 and radius 24: inset 1, radius 23.
            float half = contentStrokeWidth / 2f;
            strokeRect.set(contentRect.left + half, contentRect.top + half, contentRect.right - half, contentRect.bottom - half);
            strokePaint.setColor(contentStrokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(contentStrokeWidth);
            canvas.drawRoundRect(strokeRect,
                    Math.max(0, contentCornerRadius - half),
                    Math.max(0, contentCornerRadius - half),
                    strokePaint);
        }

        // Called last, so child views draw over the shadow, fill and stroke.
        super.dispatchDraw(canvas);
    }
}
