package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse

/** A row of the course page: type 0 a banner, 1 and 2 a course. */
class CourseMultiItem(
    override val itemType: Int,
    val banners: List<ConfigResponse.BannerBean>? = null,
    val courseRecord: CourseListResponse.CourseRecordsBean? = null
) : MultiItemEntity
