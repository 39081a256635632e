package app.widget.seek;

public interface SeekChangeListener {
}
