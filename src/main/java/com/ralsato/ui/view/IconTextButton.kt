/*
 * A compound button that inflates an icon and a label and reads its text, icon and text color from
 * XML attributes. The constructor only stores those values. onAttachedToWindow applies them
 * through the same public setters callers use, and each setter returns early when the view already
 * shows the requested value. Clicks are handled by the inner container, which is disabled while no
 * handler is set.
 */
package com.ralsato.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralsato.R

class IconTextButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Attribute values held from construction until they are applied on attach.
     */
    private var buttonText: String? = null
    private var iconResId: Int? = null
    private var colorId: Int? = null

    private val container: View by lazy {
        findViewById(R.id.container)
    }

    private val buttonTextView: TextView by lazy {
        this.findViewById(R.id.buttonText)
    }

    private val buttonIconImageView: ImageView by lazy {
        findViewById(R.id.buttonIcon)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_icon_text_button, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton)
        try {
            // A missing text attribute becomes an empty string, so buttonText is non-null after
            // init.
            this.buttonText = typedArray.getString(R.styleable.IconTextButton_iconTextButtonText) ?: ""
            // getResourceId returns 0 when the attribute is absent, so iconResId is 0 rather than
            // null and the attach step still passes it on.
            this.iconResId = typedArray.getResourceId(R.styleable.IconTextButton_iconTextButtonIcon, 0)
            // A missing color leaves colorId null, so the text color from the layout is kept.
            this.colorId = if (typedArray.hasValue(R.styleable.IconTextButton_iconTextButtonTextColor)) typedArray.getColor(R.styleable.IconTextButton_iconTextButtonTextColor, 0) else null
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Reapplied on every attach; the setters' equality checks keep repeated attaches from
        // redoing the work.
        buttonText?.let { buttonText ->
            setButtonText(text = buttonText)
        }

        iconResId?.let { iconResId ->
            setButtonIcon(iconResId = iconResId)
        }

        // colorId holds a resolved color value, not a resource id, so it goes straight to
        // setTextColor.
        this.colorId?.let { colorId ->
            setButtonTextColor(color = colorId)
        }
    }

    fun setOnButtonClicked(onButtonClicked: (() -> Unit)?) {
        if (onButtonClicked == null) {
            container.setOnClickListener(null)
            // A later non-null handler re-enables the container, so the two branches can alternate
            // freely.
            container.isEnabled = false
        } else {
            container.isEnabled = true
            container.setOnClickListener {
                onButtonClicked()
            }
        }
    }

    fun setButtonText(text: String) {
        // Compares against the text currently shown, so an update still waiting in the post queue
        // is not seen and the same text may be posted twice.
        if (this.buttonTextView.text == text) {
            return
        }

        this.buttonText = text
        // The text is applied on a later pass of the UI message queue, so reading the TextView
        // right after this call still returns the old text.
        buttonTextView.post {
            this.buttonTextView.text = text
        }
    }

    fun setButtonTextColor(color: Int) {
        // Compares against the color currently in effect, including one set from the layout.
        if (this.buttonTextView.currentTextColor == color) {
            return
        }

        this.buttonTextView.setTextColor(color)
    }

    fun setButtonIcon(iconResId: Int) {
        // The tag remembers which icon is shown, so it is not set again
        if (this.buttonIconImageView.tag == iconResId.toString()) {
            return
        }

        // The tag holds the id as a string, matching the string comparison above.
        this.buttonIconImageView.setImageResource(iconResId)
        this.buttonIconImageView.tag = iconResId.toString()
    }
}
