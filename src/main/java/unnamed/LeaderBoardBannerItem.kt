package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse

/** A row of the hot-list banner: type 1 a list's title by its type, type 2 one of its courses. */
class LeaderBoardBannerItem(
    override val itemType: Int,
    val listType: Int? = null,
    val leaderDetail: LeaderDetailItemResponse? = null
) : MultiItemEntity
