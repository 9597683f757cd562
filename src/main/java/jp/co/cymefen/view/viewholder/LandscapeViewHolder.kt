/*
 * Renders a grid of up to six image tiles from an Item. render walks six fixed slots, and
 * renderImageLayout loads each image with Picasso, shows a relative taken-at label, and reports
 * taps by slot index through item.onItemClick. Each render call resets every slot and both rows
 * from the current item, so nothing carries over from an earlier render.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import databinding.ListItemLandscapeBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.LabelOverlayView
import res.R

class LandscapeViewHolder(parent: ViewGroup
) : ViewBindingHolder<ListItemLandscapeBinding>(
    parent,
    R.layout.list_item_landscape,
    ListItemLandscapeBinding::bind
) {

    interface Item {
        val images: List<Image>
        val onItemClick: (Int) -> Unit
    }

    /**
     * Finds the image and the overlay inside one slot's root by id, so every slot layout must
     * contain both R.id.image and R.id.overlay.
     */
    private fun renderImageLayout(rootView: View, image: Image, onClick: () -> Unit) {
        val imageView = rootView.findViewById<ImageView>(R.id.image)
        val overlay = rootView.findViewById<LabelOverlayView>(R.id.overlay)

        Picasso.get().load(image.mediumUrl)
            .placeholder(R.color.place_holder)
            .into(imageView)

        val context = rootView.context
        // A null result from getTimeAgo hides the overlay; without this branch a reused slot could
        // keep showing an earlier label.
        DateTextFormatter.getTimeAgo(context, image.takenAt, false)
            ?.let {
                overlay.setText(it)
                overlay.visibility = View.VISIBLE
            }
            ?: run {
                overlay.visibility = View.GONE
            }

        imageView.setOnClickListener {
            onClick()
        }
    }

    fun render(item: Item) {
        val images = item.images
        val onItemClick = item.onItemClick

        // Six fixed slots; slots without an image stay in the layout but are hidden
        listOf(
            binding.firstItem.root,
            binding.secondItem.root,
            binding.thirdItem.root,
            binding.fourthItem.root,
            binding.fifthItem.root,
            binding.sixthItem.root
        ).forEachIndexed { i, root ->
            val image = images.getOrNull(i)
            if (image != null) {
                // The index passed to onItemClick is the slot index, which equals the image's
                // position in images.
                renderImageLayout(root, image) { onItemClick(i) }
                root.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the visible tiles
                // keep their grid positions.
                root.visibility = View.INVISIBLE
            }
        }

        binding.row1.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // Example: with 3 images row1 is shown and row2 is gone; with 4 or more images both rows
        // are shown.
        binding.row2.visibility = if (images.size < 4) View.GONE else View.VISIBLE
    }
}
