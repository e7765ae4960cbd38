package cn.com.brinevik.example.draggable;

/**
 * 拖动监听器
 */
public interface DragListener {
}
