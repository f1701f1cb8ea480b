package tai.mengzhu.circle.entity;

/** Posted when a new picture is made, so that lists of works can reload. */
public class RefreshWorkEvent {
}
