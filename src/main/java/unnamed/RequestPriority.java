package unnamed;

import com.bumptech.glide.Priority;

/**
 * How soon a picture request runs against the others.
 */
public enum RequestPriority {
    HIGH(Priority.HIGH);

    private final Priority priority;

    RequestPriority(Priority priority) {
        this.priority = priority;
    }

    Priority toGlide() {
        return priority;
    }
}
