/*
 * Runnable that TopicEngine.startLoad hands to TemporaryThreadManager; it loads the first page
 * unless the engine reports itself cancelled.
 */
package com.tencent.assistant.activity.game;

class TopicStartTask implements Runnable
{
  final TopicEngine owner;

  TopicStartTask(TopicEngine owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if (!owner.isCancelled())
      this.owner.loadFirstPage();
  }
}
