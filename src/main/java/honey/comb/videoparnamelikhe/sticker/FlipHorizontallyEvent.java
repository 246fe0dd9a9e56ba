package honey.comb.videoparnamelikhe.sticker;

/**
 * Event to flip the sticker horizontally
 *
 */
public class FlipHorizontallyEvent extends AbstractFlipEvent {

    /**
     * Direction value handed to AbstractFlipEvent; 1 marks the horizontal flip.
     */
    @Override
    protected int getFlipDirection() {
        return 1;
    }
}
